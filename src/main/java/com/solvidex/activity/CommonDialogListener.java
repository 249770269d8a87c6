/*
 * Forwards each CommonDialog message to the list activity, which applies it to its progress
 * dialog.
 */
package com.solvidex.activity;

import android.os.Handler;
import android.os.Message;

/** Applies CommonDialog's messages (0 dismiss, 1 set text) to its progress dialog. */
class CommonDialogListener implements Handler.Callback {
    final EBookListActivity activity;

    CommonDialogListener(EBookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        activity.updateProgressDialog(msg);
        // Returning true marks the message handled, so the Handler's own handleMessage is not
        // called.
        return true;
    }
}
