/*
 * loadJavascript drops calls with no WebView or no name, lets buildScript make the script text on
 * the calling thread, and then hands it to run, either at once on the main thread or through
 * webView.post. run picks the way to evaluate by SDK level. buildScript either passes a complete
 * call through or assembles one from the name and the arguments.
 */
package com.solvidex.server;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Looper;
import android.webkit.WebView;

import com.solvidex.utils.SDKVersionUtils;

/**
 * Java to page calls: turns a function name and its arguments into a script and runs it in the
 * viewer's WebView with evaluateJavascript (a javascript: URL, used before KitKat only, would have
 * its %XX escapes decoded). A name that already holds a whole call ("f(1)", or a "javascript:" URL as the lists keep them)
 * runs as it is. Strings go in single quotes with ' escaped (callers escape newlines themselves);
 * numbers and booleans as text, JSON arrays and objects raw, null as null. Calls from another
 * thread are posted to the WebView's thread.
 */
public class JsHandler {

    private static final String JS_SCHEME = "javascript:";

    public static void loadJavascript(final WebView webView, String fn, Object... args) {
        if (webView == null || fn == null) {
            return;
        }
        final String script = buildScript(fn, args);
        // Only the main thread runs the script directly; any other thread, including binder and
        // worker threads, goes through post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run(webView, script);
        } else {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    JsHandler.run(webView, script);
                }
            });
        }
    }

    @SuppressLint("NewApi")
    private static void run(WebView webView, String script) {
        if (SDKVersionUtils.checkUponSDK(Build.VERSION_CODES.KITKAT)) {
            webView.evaluateJavascript(script, null);
        } else {
            webView.loadUrl(JS_SCHEME + script);
        }
    }

    static String buildScript(String fn, Object... args) {
        // A stored "javascript:f(1)" comes back as "f(1)"; run adds the scheme again only for
        // loadUrl.
        if (fn.startsWith(JS_SCHEME)) {
            return fn.substring(JS_SCHEME.length());
        }
        // Any "(" marks a complete call, so the arguments are ignored: ("f(1)", 2) gives "f(1)".
        if (fn.contains("(")) {
            return fn;
        }
        StringBuilder sb = new StringBuilder(fn).append('(');
        // Example: ("show", "it's", 3, null) gives "show('it\'s',3,null)", while a null args array
        // gives "show()".
        for (int i = 0; args != null && i < args.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            Object arg = args[i];
            if (arg instanceof String) {
                sb.append('\'').append(((String) arg).replace("'", "\\'")).append('\'');
            } else {
                sb.append(String.valueOf(arg));
            }
        }
        return sb.append(')').toString();
    }
}
