/*
 * Wraps one ProgressDialog per screen, created on first use. show() builds and shows the dialog
 * directly, so it must be called on the main thread. setMessage and dismiss only post
 * MSG_SET_MESSAGE or MSG_DISMISS to a main-looper Handler whose callback the screen supplies. That
 * callback is expected to act on getProgressDialog(), which stays null until show() has run.
 */
package com.solvidex.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A screen's progress dialog. The screen shows it; message changes and dismissal go as messages to
 * the screen's callback on the main thread (what 0 = dismiss, 1 = set the message from the "text"
 * data), which applies them to getProgressDialog(). So they may be asked for from any thread.
 */
public class CommonDialog {

    public static final int MSG_DISMISS = 0;
    public static final int MSG_SET_MESSAGE = 1;

    private final Context context;
    private final Handler handler;
    private ProgressDialog progressDialog;
    private String message = "";

    public CommonDialog(Context context, Handler.Callback callback) {
        this.context = context;
        // The handler is bound to the main looper whatever thread builds the object, so the
        // callback always runs on the UI thread.
        this.handler = new Handler(Looper.getMainLooper(), callback);
    }

    /** The dialog once shown, null before. */
    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public void show(String message) {
        this.message = message;
        show();
    }

    /** Shows the dialog (main thread) with the last message given. */
    public void show() {
        // The dialog is built once and then reused; e.g. show("Loading") followed by
        // show("Saving") shows the same dialog with the new text.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void setMessage(String message) {
        // The field is updated at once, so a later show() without arguments uses the newest text
        // even before the posted message is handled.
        this.message = message;
        Message msg = handler.obtainMessage(MSG_SET_MESSAGE);
        Bundle data = new Bundle();
        data.putString("text", message);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    public void dismiss() {
        handler.sendEmptyMessage(MSG_DISMISS);
    }
}
