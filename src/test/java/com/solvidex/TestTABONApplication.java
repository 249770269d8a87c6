package com.solvidex;

import com.solvidex.db.helper.TabOnDBHelper;
import com.solvidex.db.manager.TabOnDBManager;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

/**
 * Robolectric builds the application of each test from this class (Test + the manifest's
 * application name). Every test makes a new TABONApplication in the same class loader, so the
 * process-wide singletons of the previous test are dropped first: the default EventBus (which
 * TABONApplication.onCreate may install once only) and the database helper and manager (which
 * would keep the previous test's database open).
 */
public class TestTABONApplication extends TABONApplication {

    @Override
    public void onCreate() {
        TabOnDBHelper helper = (TabOnDBHelper) clear(TabOnDBHelper.class, "instance");
        if (helper != null) {
            helper.close();
        }
        clear(TabOnDBManager.class, "instance");
        clear(EventBus.class, "defaultInstance");
        super.onCreate();
    }

    private static Object clear(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            Object old = field.get(null);
            field.set(null, null);
            return old;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
