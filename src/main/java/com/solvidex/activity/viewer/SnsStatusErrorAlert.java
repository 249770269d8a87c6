/*
 * Runs when the share reply's HTTP status is not 200, showing a one-button "Error" alert with the
 * try-later message from resources.
 */
package com.solvidex.activity.viewer;

import com.rhk.ebook.R;
import com.solvidex.utils.Utils;

class SnsStatusErrorAlert implements Runnable {

    final SnsCallback parent;

    SnsStatusErrorAlert(final SnsCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        String alertMessage = parent.menu.activity.getResources().getString(R.string.try_later);
        Utils.alertOneButtonAlert(parent.menu.activity, "Error", alertMessage);
    }

}
