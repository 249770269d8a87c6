/*
 * Toggles the image system UI hider on tap, then posts a RemoveMenuViewsRunnable on a new Handler
 * that clears the image menu views 200 ms later.
 */
package com.solvidex.activity.viewer.popupcontext;

import android.os.Handler;
import android.view.View;

class ImageContextMenuToggleListener implements View.OnClickListener {
    final PopupImageContextMenu menu;

    ImageContextMenuToggleListener(PopupImageContextMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.holder.sysUiHiderImageShow.toggle();

        new Handler().postDelayed(new RemoveMenuViewsRunnable(this), 200L);
    }
}
