package com.solvidex.activity;

import com.solvidex.server.JsHandler;

class GotoPageAndIdRunnable implements Runnable {
    final EPubViewerActivity activity;
    final int pageIndex;
    final String pageIds[];

    GotoPageAndIdRunnable(EPubViewerActivity epubvieweractivity, int i, String ids[]) {
        super();
        activity = epubvieweractivity;
        pageIndex = i;
        pageIds = ids;
    }

    @Override
    public void run() {
        activity.setMovable(false);
        JsHandler.loadJavascript(activity.views.webView, "kf_pagenater_gotoPageNumAndId", new Object[] {
            Integer.valueOf(pageIndex), pageIds.length <= 1 ? null : pageIds[1]
        });
        activity.scheduleReload();

    }
}
