/*
 * Opens a notification target in a WebView. onCreate picks a base URL from the intent's type code,
 * appends the user id and signs that prefix with createHash. It then adds the optional idx and the
 * hash before loading the page. Back navigates web history before leaving. finish tears the
 * WebView down and, when this is the task's only activity, starts the splash screen first.
 */
package com.solvidex.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import btworks.util.Base64;

import com.rhk.ebook.R;
import com.solvidex.base.BaseActivity;
import com.solvidex.rest.constants.TabOnApis;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class NotiActivity extends BaseActivity {
    private static final String		LOG_TAG	= NotiActivity.class.getSimpleName();

    NotiViews						views;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti);
        views = new NotiViews(this);

        views.backButton.setOnClickListener(clickListener);
        views.forwardButton.setOnClickListener(clickListener);
        views.refreshButton.setOnClickListener(clickListener);
        views.closeButton.setOnClickListener(clickListener);

        // A missing type extra throws here and is only logged, which leaves the page blank.
        try {
            String type = getIntent().getStringExtra("type");
            String bulletinNo = getIntent().getStringExtra("idx");
            String userId = getIntent().getStringExtra("userId");

            views.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            views.webView.getSettings().setJavaScriptEnabled(true);
            views.webView.setWebChromeClient(new NotiWebChromeClient(this));

            String url = "";
            // An unmatched type leaves url empty, so only the query part built below is loaded.
            if (type.equals("0001")) {
                url = TabOnApis.FRIEND_LIST;
            } else if (type.equals("0002")) {
                url = TabOnApis.SOCIAL_STORY_LIST;
            } else if (type.equals("0003") || type.equals("0004")) {
                url = TabOnApis.SOCIAL_STORY_VIEW;
            } else if (type.equals("0005")) {
                url = TabOnApis.NOTICE_VIEW;
            }

            // The user id is appended with no separator, so each base URL is expected to already
            // end with one.
            url += "userId=" + userId;

            // The hash covers only the URL up to the user id
            String hash = createHash(url);

            if (StringUtils.isNotBlank(bulletinNo)) {
                url += "&idx=" + bulletinNo;
            }

            url += "&hash=" + hash;

            views.webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View.OnClickListener	clickListener	= new NotiClickListener(this);

    /**
     * MD5 of the url plus a fixed suffix, Base64-encoded and then URL-encoded so that characters
     * such as + and / survive in the query string.
     */
    private String createHash(String url) throws Exception {
        MessageDigest mdigest = MessageDigest.getInstance("MD5");
        mdigest.update((url + "YOUR_HASH_SALT").getBytes("UTF-8"));
        String token = URLEncoder.encode(Base64.encode(mdigest.digest()), "UTF-8");

        return token;
    }

    @Override
    public void onBackPressed() {
        if (views.webView.canGoBack()) {
            views.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        // Falls back to isTaskRoot when no task info comes back, counting this activity as alone
        // in that case.
        int cnt = tasks.isEmpty() ? (isTaskRoot() ? 1 : 0) : tasks.get(0).numActivities;

        // Last activity of the task: go back to the app's start screen
        if (cnt == 1) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
        }

        // Tears the WebView down before super.finish; afterwards views.webView is null, so nothing
        // may touch it once finish has run.
        views.webView.removeAllViews();
        views.webView.destroyDrawingCache();
        views.webView.clearCache(true);
        views.webView.clearHistory();
        views.webView.removeAllViews();
        views.webView.destroy();
        views.webView = null;
        super.finish();
    }
}
