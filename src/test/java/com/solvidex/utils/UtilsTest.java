/*
 * Exercises the com.solvidex.utils helpers under Robolectric's simulated Android: the dialog
 * helpers and the logout jump, zip extraction into a folder chosen by content type, and user
 * preferences plus date and density conversions. Every test goes through the application held in
 * the app field, so extracted files land in its directories and settings in its preferences, which
 * Robolectric starts fresh for each test.
 */
package com.solvidex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.solvidex.TABONApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final TABONApplication app = (TABONApplication) RuntimeEnvironment.getApplication();

    @Test
    public void alertsRunTheirListenerAndLogoutReturnsToTheStartScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] clicks = new int[1];
        // One counter is shared by both dialogs, so a final count of 2 shows that each positive
        // button reached its listener once.
        DialogInterface.OnClickListener count = (dialog, which) -> clicks[0]++;

        Utils.alertOneButtonAlert(activity, "Title", "Body", "Fine", count);
        AlertDialog one = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Fine", one.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        one.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Utils.alertTwoButtonAlert(activity, "Title", "Log out?", "Cancel", "OK", count);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog passes a button click on through a handler message, so the main looper is
        // drained before the count is read.
        ShadowLooper.idleMainLooper();
        assertEquals(2, clicks[0]);

        Utils.moveLoginPage(activity);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.solvidex.activity.SplashActivity", next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void zipsAreExtractedIntoTheFolderOfTheirKind() throws Exception {
        File zip = new File(app.getCacheDir(), "x.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[]{"META-INF/container.xml", "OEBPS/p1.xhtml"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write("<x/>".getBytes("UTF-8"));
            }
        }

        // Content extraction nests the entries under the user id and then the book id; the
        // expected path shows the id "urn:isbn:1-2" stored as the folder "urnisbn12", with colons
        // and dashes dropped.
        assertTrue(new ExtractUtils.Builder().setContext(app).setUserId("u1").setBookId("urn:isbn:1-2")
                .setContentType(ExtractUtils.CONTENT_TYPE.CONTENT).build().extract(zip.getPath()));
        assertTrue(new File(TABONApplication.getBookContentsDirectory() + "u1/urnisbn12/OEBPS/p1.xhtml").isFile());
        // Viewer extraction needs no user or book id and puts the entries under a fixed
        // offlineviewer folder.
        assertTrue(new ExtractUtils.Builder().setContext(app).setContentType(ExtractUtils.CONTENT_TYPE.VIEWER).build()
                .extract(zip.getPath()));
        assertTrue(new File(TABONApplication.getViewerDirectory() + "offlineviewer/META-INF/container.xml").isFile());
        // A zip path that does not exist makes extract return false rather than throw.
        assertFalse(new ExtractUtils.Builder().setContext(app).setContentType(ExtractUtils.CONTENT_TYPE.CSS).build()
                .extract(zip.getPath() + ".missing"));
        // No assertion follows, so this passes as long as the call throws nothing.
        Utils.makeFontCSS();
    }

    @Test
    public void userSettingsAndDatesReadAsTheCallersExpect() {
        // Preferences start empty in each test, so an unset key reads as the empty string.
        assertEquals("", PrefUtils.getString(app, "USER_ID"));
        PrefUtils.initializePreferenceForUser(app, "u1");
        assertEquals(5, PrefUtils.getString(app, "PUSH_TIMER").split("&").length);
        assertEquals(1, PrefUtils.getInt(app, "PUSH_SOUND_ID"));
        // PUSH is expected to hold the int 2 afterwards, while PUSH_TIMER joins one flag and the
        // four strings with '&', five fields in all.
        PrefUtils.setPush(app, false, true, false, true, "1", "2", "3", "4");
        assertEquals(2, PrefUtils.getInt(app, "PUSH"));
        assertEquals("true&1&2&3&4", PrefUtils.getString(app, "PUSH_TIMER"));
        PrefUtils.setString(app, "USER_ID", "u1");
        PrefUtils.setActiveLogin(app, false);
        // Turning the active login off is expected to clear USER_ID, which is read here straight
        // from the shared preferences.
        assertEquals("", PrefUtils.getPreferences(app).getString("USER_ID", ""));

        Calendar end = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // The one-digit hour "2" is accepted and read as GMT, so the instant is 02:59:59 on the
        // last day of year 9999.
        end.setTimeInMillis(DateUtils.getMilliSecondMyGMT("9999-12-31T2:59:59Z"));
        assertEquals(9999, end.get(Calendar.YEAR));
        assertEquals(2, end.get(Calendar.HOUR_OF_DAY));
        // Offsets are honoured: 12:00 at +0900 is 12 − 9 = 03:00 GMT, the same millisecond.
        assertEquals(DateUtils.getMilliSecondMyGMT("2024-01-02T03:00:00Z"), DateUtils.getMilliSecondMyGMT("2024-01-02T12:00:00+0900"));
        // xhdpi sets the density to 2.0, so 20 pixels become 20 / 2 = 10 dp.
        RuntimeEnvironment.setQualifiers("xhdpi");
        assertEquals(10f, Utils.pixelToDp(20f, app), 0f);
    }
}
