/*
 * Launches SplashActivity through the SplashTestSupport helpers and drives its login form. Because
 * the outcomes arrive asynchronously, the await helpers wait for the next dialog, the form or the
 * started activity. Stored credentials and offline mode are set before launch, since the splash
 * decides at start whether to log in alone or show the form. The offline tests rely on a profile
 * stored by an earlier online login.
 */
package com.solvidex.activity;

import static com.solvidex.activity.SplashTestSupport.PASS;
import static com.solvidex.activity.SplashTestSupport.USER;
import static com.solvidex.activity.SplashTestSupport.app;
import static com.solvidex.activity.SplashTestSupport.await;
import static com.solvidex.activity.SplashTestSupport.awaitDialog;
import static com.solvidex.activity.SplashTestSupport.awaitForm;
import static com.solvidex.activity.SplashTestSupport.awaitStarted;
import static com.solvidex.activity.SplashTestSupport.launch;
import static com.solvidex.activity.SplashTestSupport.message;
import static com.solvidex.activity.SplashTestSupport.offline;
import static com.solvidex.activity.SplashTestSupport.storeUser;
import static com.solvidex.activity.SplashTestSupport.typeAndLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.rhk.ebook.R;
import com.solvidex.drm.DrmProfile;
import com.solvidex.utils.PrefUtils;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/** The splash as launched: login form, login against stubs/server, stored and offline logins. */
@RunWith(RobolectricTestRunner.class)
public class SplashLoginTest {

    @Test
    public void firstStartShowsTheFormWhichAsksForBlankIdOrPassword() throws Exception {
        SplashActivity splash = launch();

        // The id is checked first: a blank id gives insert_id, and only with an id present does a
        // blank password give insert_pass.
        typeAndLogin(splash, "", PASS);
        assertEquals(app().getString(R.string.insert_id), message(awaitDialog()));
        typeAndLogin(splash, USER, "");
        assertEquals(app().getString(R.string.insert_pass), message(awaitDialog()));
    }

    @Test
    public void goodAccountLogsInAndOpensTheBookList() throws Exception {
        typeAndLogin(launch(), USER, PASS);

        assertEquals(EBookListActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals(USER, PrefUtils.getString(app(), "USER_ID"));
        assertTrue(PrefUtils.getBoolean(app(), "LAST_LOGGED_SUCCESS"));
        // A first successful login leaves exactly one shelf in the database.
        assertEquals(1, app().getDBManager().getShelfUtils().loadShelf().size());
    }

    @Test
    public void wrongPasswordShowsTheLoginFailure() throws Exception {
        typeAndLogin(launch(), USER, "wrong");

        AlertDialog dialog = awaitDialog();
        assertEquals(app().getString(R.string.username_or_password_check), message(dialog));
        assertEquals(app().getString(R.string.login_failed), shadowOf(dialog).getTitle().toString());
        // A failed login starts no activity.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void storedUserLogsInOnStartWithoutTheForm() throws Exception {
        storeUser(USER, PASS);
        SplashActivity splash = launch();

        assertEquals(EBookListActivity.class.getName(), awaitStarted().getComponent().getClassName());
        // With stored credentials the login fragment is never added.
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("login_fragment"));
    }

    @Test
    public void offlineStoredUserGoesStraightToTheList() throws Exception {
        storeUser(USER, PASS);
        offline();
        launch();

        assertEquals(EBookListActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void offlineUserWithStoredProfileGetsInAndWrongPasswordIsRefused() throws Exception {
        // Frames stay paused for the rest of this test. The first activity is built by hand so it
        // can be torn down before the offline launch.
        ShadowChoreographer.setPaused(true);
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
        typeAndLogin(first.get(), USER, PASS);
        awaitStarted();
        // Waits until the online login has written a profile for USER that PRF_readProfile can
        // read; the offline login below checks passwords against it.
        await(new Callable<Object>() {
            @Override
            public Object call() {
                return DrmProfile.PRF_readProfile(app(), USER);
            }
        });
        first.pause().stop().destroy();
        // Deleting USER_ID makes the next launch show the form instead of logging in alone.
        PrefUtils.delString(app(), "USER_ID");
        offline();

        SplashActivity splash = launch();
        typeAndLogin(splash, USER, "wrong");
        AlertDialog dialog = awaitDialog();
        assertEquals(app().getString(R.string.username_or_password_check), message(dialog));
        // Dismissing the failure returns to the form for a second attempt.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        typeAndLogin(splash, USER, PASS);
        Intent list = awaitStarted();
        assertEquals(EBookListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(USER, PrefUtils.getString(app(), "USER_ID"));
        // Building the list activity from the started intent checks that it opens for the
        // offline-logged user.
        Robolectric.buildActivity(EBookListActivity.class, list).setup();
    }

    @Test
    public void offlineUnknownIdGetsTheNetworkAlertAndThenTheFormAgain() throws Exception {
        offline();
        SplashActivity splash = launch();
        // An id with no stored profile cannot log in offline, so the network alert is shown.
        typeAndLogin(splash, "nobody", PASS);

        AlertDialog dialog = awaitDialog();
        assertEquals(app().getString(R.string.check_please_network_status), message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the alert the form comes back with the typed id kept.
        assertEquals("nobody", ((EditText) awaitForm(splash).findViewById(R.id.edt_login_id)).getText().toString());
    }

    @Test
    public void backTwiceOnTheFormQuits() throws Exception {
        SplashActivity splash = launch();
        awaitForm(splash);

        // The first back press only arms the quit; the second finishes the splash.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
    }
}
