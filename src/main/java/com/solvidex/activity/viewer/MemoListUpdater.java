/*
 * When run, replaces the memo adapter's items with the list given at construction and notifies the
 * adapter, so any list view showing it redraws.
 */
package com.solvidex.activity.viewer;

import com.solvidex.model.HighlightsNotes;

import java.util.ArrayList;

/**
 * Gives the memo list its new items on the UI thread (the page reports them on the bridge's
 * thread) and refreshes a list view that shows it.
 */
class MemoListUpdater implements Runnable {

    final SubMenuHelper menu;
    final ArrayList<HighlightsNotes> memos;

    MemoListUpdater(final SubMenuHelper menu, final ArrayList<HighlightsNotes> memos) {
        this.menu = menu;
        this.memos = memos;
    }

    @Override
    public void run() {
        menu.mMemoAdapter.setItems(memos);
        // Without this notify, an attached list view would keep drawing the old items.
        menu.mMemoAdapter.notifyDataSetChanged();
    }

}
