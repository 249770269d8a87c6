/*
 * Writes each console message of the viewer page to the debug log with its source and line, e.g.
 * "msg (page.js:12)"; returning true stops WebView's own logging of it.
 */
package com.solvidex.activity;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.solvidex.utils.LogUtils;

/**
 * Logs the page script's console.
 */
class ViewerChromeClient extends WebChromeClient {
    final EPubViewerActivity activity;

    ViewerChromeClient(EPubViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        LogUtils.d(EPubViewerActivity.TAG, message.message() + " (" + message.sourceId() + ":" + message.lineNumber() + ")");
        return true;
    }
}
