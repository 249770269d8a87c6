/*
 * Shared base for the app's screens: it supplies itself as Context and asks the application object
 * for connectivity and the application instance. It also ties EventBus registration to the
 * activity's lifetime. onCreate registers only when hasEventMethods finds a handler, and onDestroy
 * unregisters only what is registered, so a screen without handlers never touches the bus.
 */
package com.solvidex.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.solvidex.TABONApplication;

import java.lang.reflect.Method;

import de.greenrobot.event.EventBus;

/**
 * Base of the viewers and the small screens. An AppCompatActivity, since the viewers use the
 * support action bar. A screen that declares a public onEvent* method is registered with the
 * default EventBus from onCreate to onDestroy; EventBus 2.4 refuses a subscriber without one.
 */
public class BaseActivity extends AppCompatActivity implements IBaseContext {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasEventMethods(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The guard skips screens that were never registered. Unregistering before super.onDestroy
        // keeps events from reaching a screen that is being torn down.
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

    /** True when the subscriber has a public one-argument onEvent* method, as EventBus 2.4 requires. */
    static boolean hasEventMethods(Object subscriber) {
        // getMethods lists only public methods, inherited ones included, so a handler declared in
        // a superclass counts but a protected or private one does not. The test matches only the
        // name prefix and a single parameter, so any public onEventX with one argument qualifies.
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.getName().startsWith("onEvent") && method.getParameterTypes().length == 1) {
                return true;
            }
        }
        return false;
    }
}
