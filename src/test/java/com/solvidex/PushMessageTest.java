/*
 * Robolectric tests of push delivery. Each test sends a push broadcast, lets the manifest's
 * receiver start GCMIntentService, and runs the service's onHandleIntent on a worker looper. It
 * then inspects the notification with id 0 and the services started. The tests check that every
 * message type is notified and opens the expected page or friend popup, and that quiet hours and
 * the push switch suppress notifications.
 */
package com.solvidex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.webkit.WebView;

import com.rhk.ebook.R;
import com.solvidex.activity.NotiActivity;
import com.solvidex.popup.PopupService;
import com.solvidex.popup.PopupServiceFriend;
import com.solvidex.rest.constants.TabOnApis;
import com.solvidex.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void user() {
        PrefUtils.setString(app, "USER_ID", "demo");
        // initializePreferenceForUser fills only keys that are absent or malformed, so this setup
        // relies on Robolectric starting each test with fresh preferences.
        PrefUtils.initializePreferenceForUser(app, "demo");
    }

    private static Intent message(String type, String text) {
        // The extras carry the type, the text, idx 42 and the sender friend1. The page tests
        // expect userId and idx to reappear in the URL that is opened.
        return new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("msg", text).putExtra("type", type).putExtra("idx", "42")
                .putExtra("user_id", "demo").putExtra("send_id", "friend1");
    }

    /** Delivers the message through the push receiver of the manifest and returns the notification shown, or null. */
    private Notification deliver(Intent message) {
        // Clearing notifications first means getNotification(0) sees only this message's
        // notification, or null.
        nm.cancelAll();
        // Each getNextStartedService call removes one queued start, so this empty loop drains the
        // starts from earlier deliveries and the next one taken belongs to this message.
        while (shadowOf(app).getNextStartedService() != null) {
            // drop the popups of earlier messages
        }
        app.sendOrderedBroadcast(message, null);
        // Idling the main looper runs the broadcast delivery, so the receiver's service start is
        // queued before it is taken.
        shadowOf(Looper.getMainLooper()).idle();
        Intent toService = shadowOf(app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), toService.getComponent().getClassName());
        // on a worker thread with its own looper, as the IntentService runs it
        GCMIntentService service = Robolectric.setupService(GCMIntentService.class);
        HandlerThread worker = new HandlerThread("push");
        worker.start();
        new Handler(worker.getLooper()).post(() -> service.onHandleIntent(toService));
        // idle() runs the posted call to completion on the worker before the test goes on, and
        // quit() then stops the thread.
        shadowOf(worker.getLooper()).idle();
        worker.quit();
        // Id 0 is the only notification id read. A suppressed message leaves no notification, so
        // this returns null.
        return shadowOf(nm).getNotification(0);
    }

    /**
     * Gives minutes since midnight for a time offset from now; e.g. at 10:30 an offset of 60 gives
     * 690. Calendar wraps at midnight, so near midnight a window can straddle two days.
     */
    private static int minutesFromNow(int minutes) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, minutes);
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    private void quietHours(int fromMinute, int toMinute) {
        // Splits the minutes back into hour and minute fields; e.g. 690 to 1050 stores
        // "true&11&30&17&30", the same layout that setPush writes.
        PrefUtils.setString(app, "PUSH_TIMER", "true&" + fromMinute / 60 + "&" + fromMinute % 60 + "&"
                + toMinute / 60 + "&" + toMinute % 60);
    }

    @Test
    public void eachTypeNotifiesAndOpensItsPage() {
        // Each row pairs a type code with the URL prefix its page should load; two of the codes
        // share the story view page.
        String[][] pages = {{"0002", TabOnApis.SOCIAL_STORY_LIST}, {"0003", TabOnApis.SOCIAL_STORY_VIEW},
                {"0004", TabOnApis.SOCIAL_STORY_VIEW}, {"0005", TabOnApis.NOTICE_VIEW}};
        for (String[] page : pages) {
            Notification n = deliver(message(page[0], "news " + page[0]));
            assertEquals("news " + page[0], n.extras.getString(Notification.EXTRA_TEXT));
            // After notifying, the service is expected to start PopupService with the message as
            // its content.
            Intent popup = shadowOf(app).getNextStartedService();
            assertEquals(PopupService.class.getName(), popup.getComponent().getClassName());
            assertEquals("news " + page[0], popup.getStringExtra("content"));
            // Advancing the main clock by 2 s gives the popup time to end; the next line expects
            // PopupService to have been stopped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(PopupService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(NotiActivity.class.getName(), tap.getComponent().getClassName());
            NotiActivity noti = Robolectric.buildActivity(NotiActivity.class, tap).setup().get();
            String url = shadowOf((WebView) noti.findViewById(R.id.webview)).getLastLoadedUrl();
            // The URL must begin with the page prefix, then userId, the idx from the message and a
            // hash parameter whose value is not checked.
            assertTrue(url, url.startsWith(page[1] + "userId=demo&idx=42&hash="));
            // Finishing NotiActivity is expected to start SplashActivity, which is checked by
            // class name only.
            noti.finish();
            assertEquals("com.solvidex.activity.SplashActivity",
                    shadowOf(noti).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void friendMessageOpensTheFriendPopup() {
        Notification n = deliver(message("0001", "hello from friend1"));
        // Unlike the page types, a tap on a type 0001 message is a service PendingIntent for
        // PopupServiceFriend, carrying the message and both user ids.
        assertTrue(shadowOf(n.contentIntent).isServiceIntent());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(PopupServiceFriend.class.getName(), tap.getComponent().getClassName());
        assertEquals("hello from friend1", tap.getStringExtra("mes"));
        assertEquals("demo", tap.getStringExtra("toUserId"));
        assertEquals("friend1", tap.getStringExtra("fromUserId"));
    }

    @Test
    public void messageWithoutATypeStillNotifies() {
        // A null type leaves the type extra null, and the message must still be notified with its
        // text.
        Notification n = deliver(message(null, "untyped"));
        assertEquals("untyped", n.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void quietHoursOrPushOffGiveNoNotification() {
        // Quiet hours from an hour ago to an hour ahead contain the present moment, so no
        // notification is expected.
        quietHours(minutesFromNow(-60), minutesFromNow(60));
        assertNull(deliver(message("0005", "at night")));

        // outside the quiet hours, with the sound off and no sound chosen yet
        quietHours(minutesFromNow(60), minutesFromNow(120));
        // With the sound off and no PUSH_SOUND_ID stored, the notification must carry no sound
        // URI.
        PrefUtils.setInt(app, "PUSH_SOUND", 0);
        PrefUtils.delString(app, "PUSH_SOUND_ID");
        Notification n = deliver(message("0005", "by day"));
        assertEquals("by day", n.extras.getString(Notification.EXTRA_TEXT));
        assertNull(n.sound);

        // The timer is off again, so PUSH = 2 (off, as setPush encodes it) is the only thing left
        // that can drop the last message.
        PrefUtils.setString(app, "PUSH_TIMER", "false&22&0&7&0");
        PrefUtils.setInt(app, "PUSH", 2);
        assertNull(deliver(message("0005", "push off")));
    }
}
