/*
 * Hides the context menu wrapper and empties each direct child, which the cast requires to be a
 * ViewGroup; the children themselves stay attached.
 */
package com.solvidex.activity.viewer;

import android.view.View;
import android.view.ViewGroup;

class ContextMenuClearer implements Runnable {

    final SubMenuHelper menu;

    ContextMenuClearer(final SubMenuHelper menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        menu.mH.rltPopupContextMenuWrap.setVisibility(View.GONE);

        for (int i = 0; i < menu.mH.rltPopupContextMenuWrap.getChildCount(); i++) {
            ViewGroup parent = (ViewGroup) menu.mH.rltPopupContextMenuWrap.getChildAt(i);
            parent.removeAllViews();
        }
    }

}
