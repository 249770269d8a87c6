/*
 * One end-to-end test: a store book id kept in preferences, a signed-in user and a bound
 * DownloadService make EBookListActivity take up the id and request its licence. The test then
 * waits for the refusal dialog and checks that the request left no book record behind.
 */
package com.solvidex.activity;

import static com.solvidex.activity.ListTestSupport.USER;
import static com.solvidex.activity.ListTestSupport.app;
import static com.solvidex.activity.ListTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;

import com.rhk.ebook.R;
import com.solvidex.rest.RestTestSupport;
import com.solvidex.service.DownloadService;
import com.solvidex.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StoreDeepLinkTest {

    @Test
    public void aStoreDeepLinkAsksForItsLicenceAndTheRefusalIsShown() throws Exception {
        RestTestSupport.startServer();
        ListTestSupport.signIn();
        // what the splash keeps of rhkebook://...?runType=purchase&userId=demo&bookId=store-77
        PrefUtils.setString(app(), "BOOK_ID", "store-77");
        // Robolectric does not bind services on its own. Mapping this action and package to the
        // real service's binder lets the activity's bindService connect.
        DownloadService service = Robolectric.setupService(DownloadService.class);
        Intent bind = new Intent("com.rhk.ebook.service.DownloadService").setPackage("com.rhk.ebook");
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app(), DownloadService.class), service.onBind(bind));
        Robolectric.buildActivity(EBookListActivity.class).setup();
        // the request is taken up as the download service connects, after the first resume
        idle();
        // An empty string shows the id was consumed, not left waiting for a later resume.
        assertEquals("", PrefUtils.getString(app(), "BOOK_ID"));
        AlertDialog alert = null;
        // Polls up to 200 times, 50 ms apart (about 10 s), because the answer comes in off the
        // main thread. Each idle lets the main looper post the alert.
        for (int i = 0; i < 200 && (alert = ShadowAlertDialog.getLatestAlertDialog()) == null; i++) {
            Thread.sleep(50);
            idle();
        }

        assertEquals(app().getString(R.string.check_please_network_status), shadowOf(alert).getMessage().toString());
        // The first dialog shown is the progress dialog of the request; once the refusal appears
        // it must be closed.
        Dialog progress = ShadowDialog.getShownDialogs().get(0);
        assertFalse(progress.isShowing());
        // A null id on the loaded book means no record for store-77 was written for this user.
        assertNull(app().getDBManager().getBookUtils().loadBook(USER, "store-77").getBookId());
    }
}
