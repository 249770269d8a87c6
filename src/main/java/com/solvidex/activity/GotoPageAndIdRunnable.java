/*
 * Runnable that jumps the viewer's web view to a page and, when available, an element id. It does
 * so by calling the JavaScript paginator function, then asks the activity to schedule a reload.
 */
package com.solvidex.activity;

import com.solvidex.server.JsHandler;

class GotoPageAndIdRunnable implements Runnable {
    final EPubViewerActivity activity;
    final int pageIndex;
    final String pageIds[];

    GotoPageAndIdRunnable(EPubViewerActivity activity, int pageIndex, String pageIds[]) {
        this.activity = activity;
        this.pageIndex = pageIndex;
        this.pageIds = pageIds;
    }

    @Override
    public void run() {
        // Page movement is disabled before the jump is sent to the page script.
        activity.setMovable(false);
        // Only the second array entry is used as the id. For example, {"p5", "note3"} sends
        // "note3", while a one-element array sends null, so only the page number applies.
        JsHandler.loadJavascript(activity.views.webView, "kf_pagenater_gotoPageNumAndId", pageIndex, pageIds.length <= 1 ? null : pageIds[1]);
        activity.scheduleReload();

    }
}
