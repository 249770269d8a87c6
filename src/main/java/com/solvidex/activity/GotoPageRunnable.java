package com.solvidex.activity;

import com.solvidex.server.JsHandler;

class GotoPageRunnable implements Runnable {
    final EPubViewerActivity activity;
    final int pageIndex;

    GotoPageRunnable(EPubViewerActivity epubvieweractivity, int i) {
        super();
        activity = epubvieweractivity;
        pageIndex = i;
    }

    @Override
    public void run() {
        activity.setMovable(false);
        JsHandler.loadJavascript(activity.views.webView, "kf_pagenater_gotoPageNum", new Object[] {
            Integer.valueOf(pageIndex)
        });
        activity.scheduleReload();

    }
}
