/*
 * Runs when the share call fails in Retrofit, showing a one-button "Error" alert with the
 * try-later message from resources.
 */
package com.solvidex.activity.viewer;

import com.rhk.ebook.R;
import com.solvidex.utils.Utils;

class SnsFailureAlert implements Runnable {

    final SnsCallback parent;

    SnsFailureAlert(final SnsCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        String alertMessage = parent.menu.activity.getResources().getString(R.string.try_later);
        Utils.alertOneButtonAlert(parent.menu.activity, "Error", alertMessage);
    }

}
