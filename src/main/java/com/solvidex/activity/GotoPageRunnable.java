/*
 * Runnable that jumps the viewer's web view to a page number through the JavaScript paginator. It
 * disables page movement first and schedules a reload after the call.
 */
package com.solvidex.activity;

import com.solvidex.server.JsHandler;

class GotoPageRunnable implements Runnable {
    final EPubViewerActivity activity;
    final int pageIndex;

    GotoPageRunnable(EPubViewerActivity activity, int pageIndex) {
        this.activity = activity;
        this.pageIndex = pageIndex;
    }

    @Override
    public void run() {
        activity.setMovable(false);
        // The page index goes to the script unchanged. Any conversion between index and page
        // number happens in the script.
        JsHandler.loadJavascript(activity.views.webView, "kf_pagenater_gotoPageNum", pageIndex);
        activity.scheduleReload();

    }
}
