/*
 * Sets the visibility and check state of the left and right bookmark boxes from two codes given at
 * construction. For each code, -1 hides the box, 0 shows it unchecked and any other value shows it
 * checked.
 */
package com.solvidex.activity.viewer;

import android.view.View;

class BookmarkCheckUpdater implements Runnable {

    final SubMenuHelper menu;
    final int rightState;
    final int leftState;

    BookmarkCheckUpdater(final SubMenuHelper menu, final int rightState, final int leftState) {
        this.menu = menu;
        this.rightState = rightState;
        this.leftState = leftState;
    }

    @Override
    public void run() {
        if (rightState == -1) {
            // GONE rather than INVISIBLE frees the box's space in the layout.
            menu.mH.chkBookmarkRight.setVisibility(View.GONE);
        } else if (rightState == 0) {
            menu.mH.chkBookmarkRight.setVisibility(View.VISIBLE);
            // setChecked does not raise a click, so a View.OnClickListener such as
            // BookmarkCheckClickListener sends no add or remove call for these updates.
            menu.mH.chkBookmarkRight.setChecked(false);
        } else {
            menu.mH.chkBookmarkRight.setVisibility(View.VISIBLE);
            menu.mH.chkBookmarkRight.setChecked(true);
        }

        if (leftState == -1) {
            menu.mH.chkBookmarkLeft.setVisibility(View.GONE);
        } else if (leftState == 0) {
            menu.mH.chkBookmarkLeft.setVisibility(View.VISIBLE);
            menu.mH.chkBookmarkLeft.setChecked(false);
        } else {
            menu.mH.chkBookmarkLeft.setVisibility(View.VISIBLE);
            menu.mH.chkBookmarkLeft.setChecked(true);
        }
    }

}
