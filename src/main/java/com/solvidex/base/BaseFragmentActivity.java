/*
 * Gives fragment-hosting screens the same IBaseContext plumbing and the same lifetime-bound
 * EventBus registration as BaseActivity, reusing its handler test. enableRotation adds a switch
 * that pins the screen to its current orientation family or frees it again.
 */
package com.solvidex.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.solvidex.TABONApplication;

import de.greenrobot.event.EventBus;

/**
 * Base of the splash and the book list, which host support fragments. A screen that declares a
 * public onEvent* method is registered with the default EventBus from onCreate to onDestroy, so
 * events posted right after super.onCreate reach it.
 */
public class BaseFragmentActivity extends FragmentActivity implements IBaseContext {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same handler rule as BaseActivity, so both bases decide registration identically.
        if (BaseActivity.hasEventMethods(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Only a registered screen is unregistered, and this happens before super.onDestroy so no
        // event arrives during teardown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isOnline() {
        return TABONApplication.thereIsConnection(this);
    }

    @Override
    public TABONApplication getAppContext() {
        return TABONApplication.getApplication(this);
    }

    /**
     * false locks the screen to its current orientation (still following the sensor within it);
     * true lets it rotate freely again.
     */
    public void enableRotation(boolean enable) {
        if (enable) {
            // UNSPECIFIED hands the orientation back to the system, undoing either lock below.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }
}
