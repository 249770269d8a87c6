/*
 * Pauses the app's image loader only for SCROLL_STATE_FLING and resumes it for idle or touch
 * scrolling, so the listener works the same for the list and the grid.
 */
package com.solvidex.fragment;

import android.widget.AbsListView;

/** Covers are not loaded while the list or the grid is flung. */
class ShelfScrollListener implements AbsListView.OnScrollListener {
    final ShelfFragment fragment;

    ShelfScrollListener(ShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_FLING) {
            fragment.app.getImageLoader().pause();
        } else {
            fragment.app.getImageLoader().resume();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
