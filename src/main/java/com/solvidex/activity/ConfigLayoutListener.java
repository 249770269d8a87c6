/*
 * One-shot layout listener. After the first layout in the new configuration it covers the web
 * view, repositions the sub menus and has the page laid out again.
 */
package com.solvidex.activity;

import android.content.res.Configuration;
import android.view.ViewTreeObserver;

/**
 * After a rotation of a book that may turn freely, waits for the new layout, covers the page
 * while the page script lays the book out again for the new frame size.
 */
class ConfigLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final EPubViewerActivity activity;
    final Configuration config;

    ConfigLayoutListener(EPubViewerActivity activity, Configuration config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so later layouts do not repeat the cover and relayout.
        activity.views.webView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Covered before the relayout so the half-laid-out page is not seen. HideWebViewRunnable
        // takes the cover away.
        activity.hideWebViewByRotation();
        activity.subMenuHelper.onConfigurationChanged(config);
        activity.subMenuHelper.setWebViewSideBlank("", true);
    }
}
