package com.solvidex.activity.viewer;

import android.content.Intent;

import com.solvidex.activity.ShareWebActivity;
import com.solvidex.rest.model.CallSNSResult;

class ShareLaunchRunnable implements Runnable {

    final SnsCallback parent;
    final CallSNSResult result;

    ShareLaunchRunnable(final SnsCallback parent, final CallSNSResult result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        // Relies on menu.popupShare having been set, as POPUP_SHARE does; the popup closes
        // before the share page opens.
        parent.menu.popupShare.closePopup();
        Intent intent = new Intent(parent.menu.activity, ShareWebActivity.class);
        intent.putExtra("share_url", result.getSharePage());
        parent.menu.activity.startActivity(intent);
    }

}
