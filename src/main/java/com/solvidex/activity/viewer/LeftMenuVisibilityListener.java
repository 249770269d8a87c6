/*
 * Passes the left menu, a leftward offset equal to the menu's width, the new visibility and the
 * helper's animation duration to SubMenuHelper.animateMenu each time the hider's visibility
 * changes.
 */
package com.solvidex.activity.viewer;

import com.solvidex.widget.SystemUiHider;

class LeftMenuVisibilityListener implements SystemUiHider.OnVisibilityChangeListener {

    final SubMenuHelper menu;

    LeftMenuVisibilityListener(final SubMenuHelper menu) {
        this.menu = menu;
    }

    @Override
    public void onVisibilityChange(boolean visible) {
        // The offset is read on each change, so it follows the current width; before layout the
        // width is zero.
        menu.animateMenu(menu.mH.lnaMenuLeft, false, -menu.mH.lnaMenuLeft.getWidth(), visible, menu.animationDuration);
    }

}
