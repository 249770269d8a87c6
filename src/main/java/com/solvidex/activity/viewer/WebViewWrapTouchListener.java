/*
 * Forwards every touch on the wrapper view to the web view and flags gestures that started on the
 * wrapper.
 */
package com.solvidex.activity.viewer;

import android.view.MotionEvent;
import android.view.View;

import com.solvidex.utils.LogUtils;

class WebViewWrapTouchListener implements View.OnTouchListener {
    final SubMenuHelper helper;

    WebViewWrapTouchListener(SubMenuHelper helper) {

        this.helper = helper;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the down event sets the flag; all events are passed through.
        if(event.getAction()==MotionEvent.ACTION_DOWN) {
            LogUtils.d("touch webview wrap", "touch webview wrap");
            helper.activity.setWebViewTouchFromWrap(true);
        }
        helper.mH.webView.dispatchTouchEvent(event);

        // Returning true consumes the event, so the wrapper keeps receiving the rest of the
        // gesture.
        return true;
    }
}
