/*
 * Reacts to the thumbnail SystemUiHider showing or hiding by animating the thumbnail menu and then
 * setting its visibility to match.
 */
package com.solvidex.activity.viewer;

import android.view.View;

import com.solvidex.utils.Utils;
import com.solvidex.widget.SystemUiHider.OnVisibilityChangeListener;

class ThumbnailMenuVisibilityListener implements OnVisibilityChangeListener {
    final SubMenuHelper helper;

    ThumbnailMenuVisibilityListener(SubMenuHelper helper) {

        this.helper = helper;
    }

    @Override
    public void onVisibilityChange(boolean toVisible) {
        // The display height and helper.animationDuration are passed to helper.animateMenu for
        // both directions.
        helper.animateMenu(helper.mH.lnaMenuThumbnail, true, Utils.getDisplayHeight(helper.activity), toVisible, helper.animationDuration);
        helper.mH.lnaMenuThumbnail.setVisibility(toVisible ? View.VISIBLE : View.GONE);
    }
}
