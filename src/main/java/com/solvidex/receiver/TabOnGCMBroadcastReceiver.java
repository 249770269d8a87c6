/*
 * Points the incoming push intent, extras intact, at GCMIntentService in this app's package and
 * starts it under a wake lock. The device stays awake until the service releases the lock.
 * RESULT_OK marks the broadcast as handled.
 */
package com.solvidex.receiver;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.solvidex.GCMIntentService;

/**
 * Hands each push delivery to GCMIntentService, holding a wake lock until the service calls
 * completeWakefulIntent.
 */
public class TabOnGCMBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName comp = new ComponentName(context.getPackageName(), GCMIntentService.class.getName());
        startWakefulService(context, intent.setComponent(comp));
        setResultCode(Activity.RESULT_OK);
    }
}
