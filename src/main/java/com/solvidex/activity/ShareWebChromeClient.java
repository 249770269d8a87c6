/*
 * Sends each console message of the share page's scripts to the debug log under this class's tag.
 */
package com.solvidex.activity;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.solvidex.utils.LogUtils;

/**
 * Logs the share page's console messages.
 */
class ShareWebChromeClient extends WebChromeClient {
    private static final String TAG = ShareWebChromeClient.class.getSimpleName();
    final ShareWebActivity activity;

    ShareWebChromeClient(ShareWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        LogUtils.d(TAG, consoleMessage.message());
        // Returning true marks the message as handled, so WebView does not log it a second time.
        return true;
    }
}
