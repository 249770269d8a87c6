/*
 * Shows only the right bookmark box. The left box is always hidden, and for the right box -1 hides
 * it, 0 shows it unchecked and any other value shows it checked.
 */
package com.solvidex.activity.viewer;

import android.view.View;

class RightBookmarkCheckUpdater implements Runnable {

    final SubMenuHelper menu;
    final int state;

    RightBookmarkCheckUpdater(final SubMenuHelper menu, final int state) {
        this.menu = menu;
        this.state = state;
    }

    @Override
    public void run() {
        // Hidden first, whatever the state.
        menu.mH.chkBookmarkLeft.setVisibility(View.GONE);

        if (state == -1) menu.mH.chkBookmarkRight.setVisibility(View.GONE);
        else if (state == 0) {
            menu.mH.chkBookmarkRight.setVisibility(View.VISIBLE);
            menu.mH.chkBookmarkRight.setChecked(false);
        } else {
            menu.mH.chkBookmarkRight.setVisibility(View.VISIBLE);
            menu.mH.chkBookmarkRight.setChecked(true);
        }
    }

}
