/*
 * On click, toggles the thumbnail SystemUiHider between shown and hidden.
 */
package com.solvidex.activity.viewer;

import android.view.View;

class ThumbnailToggleClickListener implements View.OnClickListener {
    final SubMenuHelper helper;

    ThumbnailToggleClickListener(SubMenuHelper helper) {

        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.mH.sysUiHiderThumbnail.toggle();
    }
}
