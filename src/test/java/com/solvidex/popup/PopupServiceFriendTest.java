/*
 * Starts the friend popup service with a message and two user ids, checks that its popup shows the
 * message, then clicks the popup and checks which activity opens and that the service stops
 * itself.
 */
package com.solvidex.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.rhk.ebook.R;
import com.solvidex.activity.NotiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class PopupServiceFriendTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void friendPopupShowsTheMessageAndATapOpensTheFriendList() {
        // The shadow reports overlay permission as granted before the service is built.
        ShadowSettings.setCanDrawOverlays(true);
        Intent start = new Intent(app, PopupServiceFriend.class)
                .putExtra("mes", "hello from friend1").putExtra("toUserId", "demo").putExtra("fromUserId", "friend1");
        // create() runs onCreate and startCommand(0, 1) runs onStartCommand with flags 0 and start
        // id 1, so popupView is filled in when it is read.
        PopupServiceFriend service = Robolectric.buildService(PopupServiceFriend.class, start).create().startCommand(0, 1).get();
        assertEquals("hello from friend1",
                ((TextView) service.popupView.findViewById(R.id.txt_noti_content)).getText().toString());

        service.popupView.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NotiActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("0001", opened.getStringExtra("type"));
        // The opened intent carries the toUserId extra, "demo", not the sender id "friend1".
        assertEquals("demo", opened.getStringExtra("userId"));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
