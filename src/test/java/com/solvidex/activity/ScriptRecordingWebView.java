/*
 * A Robolectric shadow for WebView that appends every evaluateJavascript script to a static list
 * before passing it on, and reports a scale of 1. last and find read that list.
 */
package com.solvidex.activity;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Keeps every script the app runs in a WebView (ShadowWebView keeps only the last one).
 */
@Implements(WebView.class)
public class ScriptRecordingWebView extends ShadowWebView {
    /**
     * Static, so every shadowed WebView adds to one list in call order.
     */
    static final List<String> SCRIPTS = new ArrayList<String>();

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        SCRIPTS.add(script);
        super.evaluateJavascript(script, callback);
    }

    /** A page at its own size (the shadow's WebView answers 0). */
    @Implementation
    protected float getScale() {
        return 1f;
    }

    static String last() {
        return SCRIPTS.isEmpty() ? null : SCRIPTS.get(SCRIPTS.size() - 1);
    }

    /**
     * Returns the earliest recorded script starting with prefix, or null if none does.
     */
    static String find(String prefix) {
        for (String script : SCRIPTS) {
            if (script.startsWith(prefix)) {
                return script;
            }
        }
        return null;
    }
}
