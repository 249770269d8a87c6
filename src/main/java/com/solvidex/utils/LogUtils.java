/*
 * Thin wrappers over android.util.Log. Every trace variant funnels into the four-argument t, so
 * changing that one line changes the format of all traced messages, which are always logged at
 * debug level.
 */
package com.solvidex.utils;

import android.util.Log;

/**
 * Logging through android.util.Log. t/ts/te log a traced step as "[group] method: message"
 * (ts for the start of a step, te for its end); a null message is logged as "null".
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void t(String group, String tag, String method) {
        // The short forms pass null, which string concatenation renders as "null"; e.g. t("io",
        // tag, "open") logs "[io] open: null".
        t(group, tag, method, null);
    }

    public static void t(String group, String tag, String method, String msg) {
        Log.d(tag, "[" + group + "] " + method + ": " + msg);
    }

    public static void ts(String group, String tag, String method) {
        ts(group, tag, method, null);
    }

    public static void ts(String group, String tag, String method, String msg) {
        // ts and te only append " start" or " end" to the method name; e.g. ts("db", tag, "load",
        // "x") logs "[db] load start: x".
        t(group, tag, method + " start", msg);
    }

    public static void te(String group, String tag, String method) {
        te(group, tag, method, null);
    }

    public static void te(String group, String tag, String method, String msg) {
        t(group, tag, method + " end", msg);
    }
}
