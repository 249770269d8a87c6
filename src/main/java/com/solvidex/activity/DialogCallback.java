/*
 * Passes every message of the viewer's CommonDialog to EPubViewerActivity.handleMessage.
 */
package com.solvidex.activity;

import android.os.Handler;
import android.os.Message;

/**
 * The viewer's CommonDialog callback: hands dismiss and message changes to the activity.
 */
class DialogCallback implements Handler.Callback {
    final EPubViewerActivity activity;

    DialogCallback(EPubViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        activity.handleMessage(msg);
        // true keeps the Handler from also handling the message itself.
        return true;
    }
}
