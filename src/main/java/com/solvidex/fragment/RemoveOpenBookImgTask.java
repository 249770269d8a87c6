/*
 * Runnable that hides the parent activity's last-opened-book button, reaching it through the shelf
 * fragment. It touches a view, so it must run on the main thread.
 */
package com.solvidex.fragment;

import android.view.View;

/** Hides the list's "last opened book" button. */
class RemoveOpenBookImgTask implements Runnable {
    final ShelfFragment fragment;

    RemoveOpenBookImgTask(ShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mParentActivity.mH.lastOpenBookButton.setVisibility(View.GONE);
    }
}
