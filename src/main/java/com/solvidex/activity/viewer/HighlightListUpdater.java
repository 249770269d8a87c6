/*
 * Built with the new list on the reporting thread and posted, so the adapter's items change only
 * on the UI thread.
 */
package com.solvidex.activity.viewer;

import com.solvidex.model.HighlightsNotes;

import java.util.ArrayList;

/**
 * Gives the highlight list its new items on the UI thread (the page reports them on the bridge's
 * thread) and refreshes a list view that shows it.
 */
class HighlightListUpdater implements Runnable {

    final SubMenuHelper menu;
    final ArrayList<HighlightsNotes> highlights;

    HighlightListUpdater(final SubMenuHelper menu, final ArrayList<HighlightsNotes> highlights) {
        this.menu = menu;
        this.highlights = highlights;
    }

    @Override
    public void run() {
        // setItems comes first; notifying before it would redraw the old items.
        menu.mHighlightAdapter.setItems(highlights);
        menu.mHighlightAdapter.notifyDataSetChanged();
    }

}
