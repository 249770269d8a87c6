/*
 * Receives cloud push messages on the IntentService worker thread, decides from stored preferences
 * whether to show them, and builds the notification. onHandleIntent filters by message type and
 * command. shouldNotify then reads the push mode and the quiet-hours setting, caching the user id
 * into a field as it goes. showNotification builds either a chat-popup or a detail-screen
 * notification, optionally with a downloaded picture, then starts PopupService and schedules
 * PopupStopTask to stop it two seconds later. The wakeful intent is completed at the end of every
 * call.
 */
package com.solvidex;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.rhk.ebook.R;
import com.solvidex.activity.NotiActivity;
import com.solvidex.popup.PopupService;
import com.solvidex.popup.PopupServiceFriend;
import com.solvidex.receiver.TabOnGCMBroadcastReceiver;
import com.solvidex.utils.PrefUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class GCMIntentService extends IntentService {
    private static final String TAG = GCMIntentService.class.getSimpleName();
    private int pushMode;
    /**
     * Set by shouldNotify and read by showNotification for the detail intent, so shouldNotify must
     * run first within the same call.
     */
    private String userId;

    public GCMIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        Log.d(TAG, "onHandleIntent. messageType : " + messageType);

        if (!extras.isEmpty()) {
            // Send-error and deleted-message types are dropped here, and only ordinary message
            // types go on below.
            if (!GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType) &&
                    !GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                    if (DeployPhase.findByValue("release") == DeployPhase.Debug) {
                        Set<String> keys = extras.keySet();
                        Iterator<String> iterator = keys.iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            String value = extras.get(key).toString();
                            Log.d(TAG, "onMessage. " + key + " : " + value);
                        }
                    }

                    // A CMD extra of RST_FULL is handled without any notification; extras with no
                    // CMD, or any other value, go on to the preference check.
                    if (!"RST_FULL".equals(extras.get("CMD"))) {
                        if (this.shouldNotify()) {
                            this.showNotification(intent);
                        }
                    }
                }
            }
        }

        // Reached on every path, including ignored or empty messages, so the wakeful start of this
        // intent is always completed.
        TabOnGCMBroadcastReceiver.completeWakefulIntent(intent);
    }

    private boolean shouldNotify() {
        pushMode = PrefUtils.getInt(this, "PUSH");
        // A stored PUSH value of 2 turns off all notifications and skips reading the timer and
        // user id.
        if (pushMode == 2) {
            return false;
        } else {
            userId = PrefUtils.getString(this, "USER_ID");

            String pushTimer = PrefUtils.getString(this, "PUSH_TIMER");
            // PUSH_TIMER holds five '&'-separated fields: enabled flag, start hour, start minute,
            // end hour, end minute.
            String[] timer = pushTimer.split("&");

            return isOutsideQuietHours(timer);
        }
    }

    private boolean isOutsideQuietHours(String[] timer) {
        // When the first field is not "true" (parseBoolean ignores case), quiet hours are off and
        // the message always notifies.
        if (!Boolean.parseBoolean(timer[0])) {
            return true;
        }

        int hourNow = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minNow = Calendar.getInstance().get(Calendar.MINUTE);
        int fromTimeInMinute = Integer.parseInt(timer[1]) * 60 + Integer.parseInt(timer[2]);
        int toTimeInMinute = Integer.parseInt(timer[3]) * 60 + Integer.parseInt(timer[4]);
        int timeNowInMinute = hourNow * 60 + minNow;

        // Bounds are inclusive. For 09:00 to 18:00 the window is 540..1080; at 12:00 (720) the
        // time falls inside, so this returns false.
        if (fromTimeInMinute <= toTimeInMinute) {
            return !(timeNowInMinute >= fromTimeInMinute && timeNowInMinute <= toTimeInMinute);
        }
        // A start later than the end wraps midnight. For 22:30 to 07:00 the values are 1350 and
        // 420; at 23:00 (1380) the first test holds and this returns false, while at 12:00 (720)
        // both tests fail and it returns true.
        return !(timeNowInMinute >= fromTimeInMinute || timeNowInMinute <= toTimeInMinute);
    }

    @SuppressLint("NewApi")
    private void showNotification(Intent intent) {
        int vibrator = PrefUtils.getInt(this, "PUSH_VIBRATOR");
        int sound = PrefUtils.getInt(this, "PUSH_SOUND");
        int soundId = PrefUtils.getInt(this, "PUSH_SOUND_ID");
        int[] soundIds = new int[]{R.raw.alarm1, R.raw.alarm2, R.raw.alarm3, R.raw.alarm4};

        String title = getString(R.string.app_name);
        Notification notification = null;
        PendingIntent pendingIntent;
        Uri soundUri = null;
        String content = intent.getStringExtra("msg");
        String id = intent.getStringExtra("idx");
        String type = intent.getStringExtra("type");
        String imgUrl = intent.getStringExtra("img");
        String summary = intent.getStringExtra("summary");
        String toUserId = intent.getStringExtra("user_id");
        String fromUserId = intent.getStringExtra("send_id");

        // Sound ID 1 picks the system default notification sound, and IDs 2 to 5 map to the
        // bundled alarms; for example, 3 gives index 1, alarm2. The URI is applied below only when
        // sound is 1.
        if (soundId == 1) {
            soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        } else if (sound == 1) {
            soundUri = Uri.parse("android.resource://com.rhk.ebook/" + soundIds[soundId - 2]);
        }

        // On releases before Jelly Bean, notification stays null, so nothing is posted and no
        // popup starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Type 0001 opens PopupServiceFriend with the message and both user IDs; every other
            // type opens NotiActivity with the item index, type and cached user id.
            if ("0001".equals(type)) {
                Intent intentTalk = new Intent(this, PopupServiceFriend.class);
                intentTalk.putExtra("mes", content);
                intentTalk.putExtra("toUserId", toUserId);
                intentTalk.putExtra("fromUserId", fromUserId);
                // Request code 0 with FLAG_UPDATE_CURRENT means a later notification overwrites
                // the extras of the earlier pending intent.
                pendingIntent = PendingIntent.getService(this, 0, intentTalk, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                Intent viewIntent = new Intent(this, NotiActivity.class);
                viewIntent.putExtra("idx", id);
                viewIntent.putExtra("type", type);
                viewIntent.putExtra("userId", userId);
                // Needed because the activity is started from a service context rather than from
                // an activity.
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                pendingIntent = PendingIntent.getActivity(this, 0, viewIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            Notification.Builder builder = new Notification.Builder(GCMIntentService.this);
            builder.setContentTitle(title);
            builder.setContentText(content);
            builder.setWhen(System.currentTimeMillis());
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setAutoCancel(true);
            builder.setPriority(Notification.PRIORITY_MAX);
            builder.setContentIntent(pendingIntent);

            if (sound == 1) {
                builder.setSound(soundUri);
            }

            if (vibrator == 1) {
                builder.setDefaults(Notification.DEFAULT_VIBRATE);
            }

            // With an img extra, the picture is downloaded synchronously on this worker thread
            // before the expanded style is built, and the summary extra becomes its summary line.
            if (StringUtils.isEmpty(imgUrl)) {
                notification = builder.build();
            } else {
                Notification.BigPictureStyle expandedBuilder = new Notification.BigPictureStyle(builder)
                        .bigPicture(getImageFromURL(imgUrl))
                        .setBigContentTitle(title)
                        .setSummaryText(summary);

                notification = expandedBuilder.build();
            }
        }

        if (notification != null) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Fixed id 0, so each new notification replaces the one already shown.
            notificationManager.notify(0, notification);

            Intent popupIntent = new Intent(this, PopupService.class);
            popupIntent.putExtra("title", title);
            popupIntent.putExtra("content", content);
            startService(popupIntent);

            Handler handler = new Handler(Looper.getMainLooper());
            // Posted to the main looper because this worker thread finishes after the call; the
            // task stops PopupService two seconds later.
            handler.postDelayed(new PopupStopTask(this), 2000);
        }
    }

    public static Bitmap getImageFromURL(final String url) {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        BufferedInputStream imageStream = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            int contentLength = connection.getContentLength();
            // The buffer is sized to the reported length, or 8192 bytes when the server reports
            // none (getContentLength returns -1).
            imageStream = new BufferedInputStream(connection.getInputStream(), contentLength > 0 ? contentLength : 8192);
            bitmap = BitmapFactory.decodeStream(imageStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (imageStream != null) {
                try {
                    imageStream.close();
                } catch (IOException e) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        return bitmap;
    }
}
