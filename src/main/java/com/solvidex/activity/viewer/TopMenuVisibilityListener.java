/*
 * Keeps the top menu and the web view's system UI in step. Each visibility change first toggles
 * the low-profile flag on the web view, then slides the top menu through the helper's animateMenu.
 */
package com.solvidex.activity.viewer;

import android.view.View;

import com.solvidex.widget.SystemUiHider.OnVisibilityChangeListener;

class TopMenuVisibilityListener implements OnVisibilityChangeListener {
    final SubMenuHelper helper;

    TopMenuVisibilityListener(SubMenuHelper helper) {

        this.helper = helper;
    }

    @Override
    public void onVisibilityChange(boolean toVisible) {
        // Read on every call, so flags that other code set on the web view survive this toggle.
        int originalVisibility = helper.mH.webView.getSystemUiVisibility();
        int vFlag = 0;
        // Showing the menu clears low-profile mode on the web view and hiding it sets that mode.
        // Other UI flags are kept as they were.
        if (toVisible){
            vFlag = originalVisibility & ~View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }else{
            vFlag = originalVisibility | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        helper.mH.webView.setSystemUiVisibility(vFlag);
        // Uses the menu's own height, negated, as the slide offset.
        helper.animateMenu(helper.mH.lnaMenuTop, true, -helper.mH.lnaMenuTop.getHeight(), toVisible, helper.animationDuration);
    }
}
