/*
 * Sends each console message of the notice page to the debug log, tagged with NotiActivity's name.
 */
package com.solvidex.activity;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.solvidex.utils.LogUtils;

/**
 * Logs the notice page's console messages.
 */
class NotiWebChromeClient extends WebChromeClient {
    final NotiActivity activity;

    NotiWebChromeClient(NotiActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        LogUtils.d(NotiActivity.class.getSimpleName(), consoleMessage.message());
        // true tells the WebView the message is handled, so it does not log the message again
        // itself.
        return true;
    }
}
