/*
 * On click, passes the name pauseSmil to JsHandler.loadJavascript for the helper's web view.
 */
package com.solvidex.activity.viewer;

import android.view.View;

import com.solvidex.server.JsHandler;

class SmilPauseClickListener implements View.OnClickListener {
    final SubMenuHelper helper;

    SmilPauseClickListener(SubMenuHelper helper) {

        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        JsHandler.loadJavascript(helper.mH.webView, "pauseSmil");
    }
}
