package com.solvidex.activity;

import com.solvidex.server.JsHandler;

class RemoveRangeSelectorRunnable implements Runnable {
    final EPubViewerActivity activity;

    RemoveRangeSelectorRunnable(EPubViewerActivity epubvieweractivity) {
        super();
        activity = epubvieweractivity;
    }

    @Override
    public void run() {
        JsHandler.loadJavascript(activity.views.webView, "RemoveRangeSelector", new Object[0]);
        activity.views.selectionView.setVisibility(8);

    }
}
