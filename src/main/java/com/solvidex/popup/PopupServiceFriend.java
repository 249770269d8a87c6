/*
 * Overrides the start command without calling super, so the title and content extras go unread;
 * the popup shows the app name above the mes extra. The click listener captures toUserId from this
 * intent. stopSelf, called after the activity starts, ends the service, and its onDestroy removes
 * the window.
 */
package com.solvidex.popup;

import android.content.Intent;
import android.view.View;

import com.rhk.ebook.R;
import com.solvidex.activity.NotiActivity;

/**
 * Started from the notification of a friend push (type "0001", extras "mes", "toUserId",
 * "fromUserId"): shows the message in the popup window; tapping it opens the friend list of the
 * receiving user and closes the popup.
 */
public class PopupServiceFriend extends PopupService {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            final String toUserId = intent.getStringExtra("toUserId");
            View view = showPopup(getString(R.string.app_name), intent.getStringExtra("mes"));
            // A null view means the permission check failed, so nothing becomes clickable.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent friends = new Intent(PopupServiceFriend.this, NotiActivity.class);
                        friends.putExtra("type", "0001");
                        friends.putExtra("userId", toUserId);
                        // Needed because the activity is started from a service rather than from
                        // an activity.
                        friends.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(friends);
                        stopSelf();
                    }
                });
            }
        }
        return START_NOT_STICKY;
    }
}
