/*
 * Helpers for Robolectric tests of SplashActivity. They launch it with frames paused, store a
 * login, cut the network, and poll the main looper until a started activity, a showing dialog or
 * the visible login form turns up. Every wait goes through await, which alternates moving the
 * looper clock forward with real sleeps, so background threads and server answers can land between
 * steps. Launch must come before any wait so the choreographer pause is in effect.
 */
package com.solvidex.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.rhk.ebook.R;
import com.solvidex.TABONApplication;
import com.solvidex.utils.PrefUtils;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

/** Starting the launcher and waiting for what it does (server answers, events, tasks). */
final class SplashTestSupport {
    /**
     * The login pair that tests pass to storeUser or typeAndLogin.
     */
    static final String USER = "demo";
    static final String PASS = "demo1234";

    private SplashTestSupport() {
    }

    /**
     * The cast throws ClassCastException if the running application is not a TABONApplication.
     */
    static TABONApplication app() {
        return (TABONApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Frames wait for the clock, as on a device: the splash's loading dots loop for ever, and with
     * frames that advance the clock themselves the looper would never be idle.
     */
    static SplashActivity launch(Intent intent) {
        ShadowChoreographer.setPaused(true);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    static SplashActivity launch() {
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    /**
     * Writes the two preference keys that hold a login. Call it before launch so the values are in
     * place at startup.
     */
    static void storeUser(String id, String pass) {
        PrefUtils.setString(app(), "USER_ID", id);
        PrefUtils.setString(app(), "USER_PASSWORD", pass);
    }

    /**
     * With the shadow's active network info cleared, getActiveNetworkInfo returns null, which is
     * how Android reports no connection.
     */
    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * Runs the main looper, its clock 20 ms on per step (so frames run and lift their barriers), for
     * up to 20 s of real time (server answers, background threads) until done returns non-null and
     * not false. */
    static <T> T await(Callable<T> done) throws Exception {
        // Makes at most 1001 checks, each after 20 ms of looper time. It sleeps 20 ms of real time
        // after every check but the last, so 1000 × 20 ms gives about 20 s before the
        // AssertionError.
        for (int tries = 0; ; tries++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T result = done.call();
            // Both null and Boolean.FALSE mean "not yet". A Callable<Boolean> therefore works as a
            // plain condition, while other types return the object that was found.
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            if (tries == 1000) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** The next activity that the app started. */
    static Intent awaitStarted() throws Exception {
        return await(new Callable<Intent>() {
            @Override
            public Intent call() {
                // getNextStartedActivity takes the intent off the shadow's queue, so a later
                // awaitStarted sees the next start and not this one again.
                return shadowOf(app()).getNextStartedActivity();
            }
        });
    }

    static AlertDialog awaitDialog() throws Exception {
        return await(new Callable<AlertDialog>() {
            @Override
            public AlertDialog call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                // A dialog that was shown and then dismissed stays the latest one, so isShowing
                // keeps the wait going until a live dialog appears.
                return dialog != null && dialog.isShowing() ? dialog : null;
            }
        });
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /** The login form of the splash, once it is shown. */
    static View awaitForm(final SplashActivity splash) throws Exception {
        return await(new Callable<View>() {
            @Override
            public View call() {
                View id = splash.findViewById(R.id.edt_login_id);
                // isShown is false while any ancestor is hidden. The root view is returned so the
                // caller can find the password field and the button in the same window.
                return id != null && id.isShown() ? id.getRootView() : null;
            }
        });
    }

    static void typeAndLogin(SplashActivity splash, String id, String pass) throws Exception {
        View form = awaitForm(splash);
        ((EditText) form.findViewById(R.id.edt_login_id)).setText(id);
        ((EditText) form.findViewById(R.id.edt_login_pass)).setText(pass);
        // The click only starts the login; whatever follows must be awaited by the caller.
        form.findViewById(R.id.txt_login).performClick();
    }

    static File pushDir() {
        // mkdirs also creates missing parents. Its false result when the directory already exists
        // is ignored, so callers can write into it at once.
        File dir = new File(TABONApplication.getPushBookContentsDirectory());
        dir.mkdirs();
        return dir;
    }
}
