/*
 * Stops PopupService when run. GCMIntentService posts it two seconds after starting that service,
 * and it uses the application context, which outlives that service.
 */
package com.solvidex;

import android.content.Intent;

import com.solvidex.popup.PopupService;

class PopupStopTask implements Runnable {
    final GCMIntentService service;

    PopupStopTask(GCMIntentService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Intent serviceIntent = new Intent(service.getApplicationContext(), PopupService.class);
        service.getApplicationContext().stopService(serviceIntent);
    }
}
