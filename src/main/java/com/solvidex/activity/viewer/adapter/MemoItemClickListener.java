package com.solvidex.activity.viewer.adapter;

import android.view.View;

import com.solvidex.model.HighlightsNotes;
import com.solvidex.server.JsHandler;
import com.solvidex.utils.Utils;

/**
 * Click handler for a memo row: it runs the note's content script in the viewer's web view, closes
 * the popup, and on phones toggles the side menu as well.
 */
class MemoItemClickListener implements View.OnClickListener {
    final HighlightsNotes notes;
    final MemoAdapter adapter;

    MemoItemClickListener(MemoAdapter adapter, HighlightsNotes notes) {
        this.adapter = adapter;
        this.notes = notes;
    }
    @Override
    public void onClick(View view) {
        JsHandler.loadJavascript(adapter.activity.getWebView(), notes.getContentUrl());
        adapter.activity.closePopup();
        if(Utils.isDevicePhone(adapter.activity)) {
            adapter.activity.toggleSideMenu();
        }
    }
}
