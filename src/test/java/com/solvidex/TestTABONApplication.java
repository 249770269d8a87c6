/*
 * Starts the shared stub server and resets static singletons before each application's own
 * onCreate, so every test's app begins without a database helper, database manager or default
 * EventBus left from the previous test.
 */
package com.solvidex;

import com.solvidex.db.helper.TabOnDBHelper;
import com.solvidex.db.manager.TabOnDBManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import stubserver.StubServer;

/**
 * Robolectric builds the application of each test from this class (Test + the manifest's
 * application name). Every test makes a new TABONApplication in the same class loader, so the
 * process-wide singletons of the previous test are dropped first: the default EventBus (which
 * TABONApplication.onCreate may install once only) and the database helper and manager (which
 * would keep the previous test's database open). The first application of the JVM also starts
 * stubs/server (see startServer).
 */
public class TestTABONApplication extends TABONApplication {

    @Override
    public void onCreate() {
        startServer();
        // The old helper is closed as well as dropped, so its database is released before a new
        // one opens; on the JVM's first application the field is still null.
        TabOnDBHelper helper = (TabOnDBHelper) clear(TabOnDBHelper.class, "instance");
        if (helper != null) {
            helper.close();
        }
        clear(TabOnDBManager.class, "instance");
        // All three are cleared before super.onCreate runs.
        clear(EventBus.class, "defaultInstance");
        super.onCreate();
    }

    /**
     * One stubs/server per JVM on a free port, set as the system property ebook.server before the
     * app's URL classes (DeployPhaseUtils, TabOnApis) load in any sandbox. A given ebook.server is
     * kept. Returns the base URL.
     */
    public static synchronized String startServer() {
        // A set property means a server already runs or one was given from outside; either way its
        // value is returned unchanged, and synchronized keeps two callers from starting two
        // servers.
        if (System.getProperty("ebook.server") == null) {
            try {
                // Port 0 lets the system pick a free port, read back with getPort after start.
                StubServer server = new StubServer(0, new File("stubs/server/accounts.txt"));
                server.start();
                System.setProperty("ebook.server", "http://localhost:" + server.getPort());
            } catch (IOException e) {
                // A failed start is rethrown unchecked, so creating the application fails at once.
                throw new IllegalStateException(e);
            }
        }
        return System.getProperty("ebook.server");
    }

    /**
     * Sets a private static field to null by reflection and returns its old value; a wrong field
     * name fails as IllegalStateException instead of passing silently.
     */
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
