/*
 * Slides the bottom menu in or out whenever the system UI visibility changes, through the helper's
 * animateMenu with the helper's animation duration.
 */
package com.solvidex.activity.viewer;

import com.solvidex.widget.SystemUiHider.OnVisibilityChangeListener;

class BottomMenuVisibilityListener implements OnVisibilityChangeListener {
    final SubMenuHelper helper;

    BottomMenuVisibilityListener(SubMenuHelper helper) {

        this.helper = helper;
    }

    @Override
    public void onVisibilityChange(boolean toVisible) {
        // The slide offset is the menu's own positive height, the mirror of the top menu's
        // negative one.
        helper.animateMenu(helper.mH.lnaMenuBottom, true,
                helper.mH.lnaMenuBottom.getHeight(), toVisible, helper.animationDuration);
    }
}
