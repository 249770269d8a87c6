/*
 * Click handler for a memo's delete icon: it runs the note's delete script in the viewer's web
 * view, removes the note from the adapter's child list at the stored position and refreshes the
 * list. It decrements the adapter's note count and shows the empty-notes view when that count hits
 * zero.
 */
package com.solvidex.activity.viewer.adapter;

import android.view.View;

import com.rhk.ebook.R;
import com.solvidex.model.HighlightsNotes;
import com.solvidex.server.JsHandler;

class MemoDeleteClickListener implements View.OnClickListener {
    final HighlightsNotes notes;
    final MemoAdapter adapter;
    final int position;

    MemoDeleteClickListener(MemoAdapter adapter, HighlightsNotes notes, int position) {
        this.adapter = adapter;
        this.notes = notes;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        JsHandler.loadJavascript(adapter.activity.getWebView(), notes.getDelUrl());
        adapter.getChildList(position).remove(notes);
        adapter.notifyDataSetChanged();
        adapter.noteCount --;
        if(adapter.noteCount == 0) {
            adapter.activity.showView(R.id.txt_note_none);
        }
    }
}
