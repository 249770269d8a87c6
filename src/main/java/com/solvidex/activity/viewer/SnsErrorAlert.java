/*
 * Runs when the share reply has status 200 but an error code other than "000", showing a
 * one-button "Error" alert with the try-later message.
 */
package com.solvidex.activity.viewer;

import com.rhk.ebook.R;
import com.solvidex.utils.Utils;

class SnsErrorAlert implements Runnable {

    final SnsCallback parent;

    SnsErrorAlert(final SnsCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        String alertMessage = parent.menu.activity.getResources().getString(R.string.try_later);
        Utils.alertOneButtonAlert(parent.menu.activity, "Error", alertMessage);
    }

}
