/*
 * Startup screen that shows a looping three-dot loading animation while it prepares storage,
 * checks for updates and logs the user in. At the end it opens the book list. onCreate binds
 * views, starts the animation and reads the launch intent. It then posts two EventBus events: a
 * background event that sets up the database and directories, and a version-check event that
 * begins the update check and login chain on the main thread. Login results arrive as
 * LoginSuccessEvent or LoginFailEvent and lead either to the book list or to a login fragment or
 * dialog. Fields such as userId, userPassword, pendingUserId and pendingDataUri carry state
 * between these steps.
 */
package com.solvidex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rhk.ebook.R;
import com.solvidex.TABONApplication;
import com.solvidex.base.BaseFragmentActivity;
import com.solvidex.drm.DrmProfile;
import com.solvidex.event.FinishEvent;
import com.solvidex.event.LoginFailEvent;
import com.solvidex.event.LoginSuccessEvent;
import com.solvidex.event.SideAddTaskCompleteEvent;
import com.solvidex.event.SplashBackgroundEvent;
import com.solvidex.event.VersionCheckEvent;
import com.solvidex.fragment.LoginFragment;
import com.solvidex.rest.constants.TabOnApis;
import com.solvidex.rest.manager.TabOnRest;
import com.solvidex.task.SideAddTask;
import com.solvidex.utils.GCMUtils;
import com.solvidex.utils.LogUtils;
import com.solvidex.utils.NetworkUtils;
import com.solvidex.utils.PrefUtils;
import com.solvidex.utils.SDKVersionUtils;
import com.solvidex.utils.Utils;
import com.solvidex.widget.TabOnToast;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Calendar;

import org.apache.commons.lang3.StringUtils;

/**
 * Also acts as the login fragment's click listener, so the fragment's buttons call back into this
 * activity's login and browser-link methods.
 */
public class SplashActivity extends BaseFragmentActivity implements
        LoginFragment.LoginClickListener {

    /**
     * Chains the loading dots: when the first dot's loop ends, the given animation starts on the
     * second dot.
     */
    private class StartLoadingAnim2Listener implements AnimationListener {
        final SplashActivity splashActivity;
        final Animation nextAnimation;

        StartLoadingAnim2Listener(SplashActivity splashActivity, Animation animation) {
            this.splashActivity = splashActivity;
            nextAnimation = animation;
        }

        @Override
        public void onAnimationEnd(Animation anim) {
            splashActivity.views.loadingAnim2.startAnimation(nextAnimation);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }

    /**
     * Next link of the loading chain: when the second dot's loop ends, the given animation starts
     * on the third dot.
     */
    private class StartLoadingAnim3Listener implements AnimationListener {

        final SplashActivity splashActivity;
        final Animation nextAnimation;

        StartLoadingAnim3Listener(SplashActivity splashActivity, Animation animation) {
            this.splashActivity = splashActivity;
            nextAnimation = animation;
        }

        @Override
        public void onAnimationEnd(Animation anim) {
            splashActivity.views.loadingAnim3.startAnimation(nextAnimation);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }

    /**
     * Closes the loop: when the third dot's animation ends, the first dot's animation restarts, so
     * the three dots cycle until the activity finishes.
     */
    private class LoopLoadingListener implements AnimationListener {

        final SplashActivity splashActivity;
        final Animation nextAnimation;

        LoopLoadingListener(SplashActivity splashActivity, Animation animation) {
            this.splashActivity = splashActivity;
            nextAnimation = animation;
        }

        @Override
        public void onAnimationEnd(Animation anim) {
            splashActivity.views.loadingAnim1.startAnimation(nextAnimation);

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }
    }
    /**
     * Holds the screen's views. All fields stay null until bindViews fills them, so bindViews must
     * run before any code that touches views.
     */
    class SplashViews {
        LinearLayout splashLayout;
        ImageView logoView;
        LinearLayout loadingWrap;
        TextView messageView;
        ImageView loadingAnim1;
        ImageView loadingAnim2;
        ImageView loadingAnim3;
        FrameLayout loginContainer;

        SplashViews() {

        }

    }

    private static final String TAG = SplashActivity.class.getSimpleName();
    public Context mContext;
    private static final String LOGIN_FRAGMENT_TAG = "login_fragment";
    private TABONApplication app;
    /**
     * Created in bindViews during onCreate. The animation listeners and event handlers read it
     * later.
     */
    SplashViews views;

    /**
     * Time in milliseconds of the last back press that showed the exit toast. A second press
     * within 3000 ms of it posts FinishEvent.
     */
    long lastBackPressTime = 0;
    private String userId = "";
    private String userPassword = "";
    /**
     * User id passed in by the launch intent. An empty value means none was given, and autoLogin
     * then falls back to the stored USER_ID.
     */
    private String pendingUserId = "";
    /**
     * Full launch URI when it carried no runType. goToBookList checks its scheme to decide whether
     * a side-loaded file must be imported first.
     */
    private String pendingDataUri = "";

    private void bindViews() {
        views = new SplashViews();
        views.splashLayout = (LinearLayout) findViewById(R.id.llt_splash);
        views.logoView = (ImageView) findViewById(R.id.iv_logo);
        views.loadingWrap = (LinearLayout) findViewById(R.id.lna_loading_wrap);
        views.loadingAnim1 = (ImageView) findViewById(R.id.iv_loading_anim_1);
        views.loadingAnim2 = (ImageView) findViewById(R.id.iv_loading_anim_2);
        views.loadingAnim3 = (ImageView) findViewById(R.id.iv_loading_anim_3);
        views.messageView = (TextView) findViewById(R.id.tv_message);
        views.loginContainer = (FrameLayout) findViewById(R.id.fl_login);
    }

    /**
     * Reads the current version name as an integer with the dots removed, then guards a one-time,
     * per-user deletion of stored page info with a preference flag.
     */
    private void cleanupOldPageInfo() {
        String versionName = Utils.getVersionName(SplashActivity.this);
        Integer currentVersion = Integer.valueOf(versionName.replace(".", ""));

        if ("worldbook".equals("kr")) {
            if (!PrefUtils.getBoolean(app, "DELETE_PAGE_INFO")) {
                String minVersion = "1.9.6.2";
                Integer minVersionToInt = Integer.valueOf(minVersion.replace(".", ""));

                if (currentVersion >= minVersionToInt) {
                    app.getDBManager().getBookUtils()
                            .deletePageInfoByUser(
                                    PrefUtils.getString(app,
                                            "USER_ID"));
                    PrefUtils.setBoolean(app,
                            "DELETE_PAGE_INFO", true);
                }
            }
        }
    }

    /**
     * Creates the main shelf for a user only once. A per-user preference key records that it was
     * done, so repeat calls from the background setup and from saveLoginState add no duplicate
     * shelf.
     */
    private void createFirstRunShelf(final String userId) {
        if (!PrefUtils.getBoolean(
                app,
                ("FIRST_RUN_" + userId))) {
            app.getDBManager().getShelfUtils()
                    .createMainShelf(userId);
            PrefUtils.setBoolean(app,
                    ("FIRST_RUN_" + userId),
                    true);
        }
    }

    /**
     * Returns true as soon as one path in the push-book directory ends with "epub" or "pdf". A
     * missing or non-directory path is treated as an empty list and gives false.
     */
    private boolean hasLocalBooks() {
        File files = new File(TABONApplication.getPushBookContentsDirectory());
        boolean hasContent = false;

        for (File file : files.isDirectory() ? files.listFiles() : new File[0]) {
            if (file.getAbsolutePath().endsWith("epub")
                    || file.getAbsolutePath().endsWith("pdf")) {
                hasContent = true;
                break;
            }
        }
        return hasContent;
    }

    /**
     * Pops the login fragment only when one is on the back stack, then shows the splash layout
     * again. With an empty back stack it does nothing.
     */
    private void hideLoginFragment() {
        final FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            views.splashLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Online, credentials go to the server. Offline, they are checked against the locally stored
     * DRM profile.
     */
    private void loginWithNetworkCheck(String id, String pwd) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            this.requestLogin(id, pwd);
        } else {
            this.verifyOfflineLogin(id, pwd);
        }
    }

    @Override
    public void onBackPressed() {
        final FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            if (lastBackPressTime < Calendar.getInstance().getTimeInMillis()
                    - 3000) {
                lastBackPressTime = Calendar.getInstance().getTimeInMillis();
                TabOnToast.show(this,
                        getResources().getString(R.string.finish_mes), 1000);
            } else if (lastBackPressTime >= Calendar.getInstance()
                    .getTimeInMillis()
                    - 3000) {
                EventBus.getDefault().post(new FinishEvent());
            }
        }

    }

    /**
     * Decides how to log in after the version check. With no pending user id, or with the pending
     * id "tabonbooks", the stored USER_ID is used, and if it is blank the login fragment is shown.
     * With a different pending id that does not match the stored one, the login fragment is shown
     * for that id. In every other case the password comes from the user's DRM profile, or from
     * preferences when no profile exists. That password is sent to the server when online;
     * offline, the app goes straight to the book list without checking it.
     */
    final void autoLogin() {
        if (StringUtils.isBlank(pendingUserId)
                || pendingUserId.equals("tabonbooks")) {

            this.userId = PrefUtils
                    .getString(this.app, "USER_ID");
            if (StringUtils.isBlank(userId)) {
                showLoginFragment(this.userId.replace("",
                        ""));
            } else {
                if (this.isOnline()) {
                    if (DrmProfile.PRF_readProfile(mContext, userId) != null) {
                        this.userPassword = DrmProfile
                                .PRF_readProfile(mContext, userId)
                                .getRootElement().elementText("userPass");
                    } else {
                        this.userPassword = PrefUtils
                                .getString(this.app,
                                        "USER_PASSWORD");
                    }
                    this.requestLogin(userId, userPassword);
                } else {
                    goToBookList();
                }
            }

        } else {
            this.userId = PrefUtils.getString(this.app, "USER_ID");
            if (StringUtils.isBlank(this.userId)
                    || !this.userId.equals(pendingUserId)) {
                this.userId = pendingUserId;
                showLoginFragment(this.userId.replace("",
                        ""));
            } else {
                this.userId = pendingUserId;
                if (this.isOnline()) {
                    if (DrmProfile.PRF_readProfile(mContext, userId) != null) {
                        this.userPassword = DrmProfile
                                .PRF_readProfile(mContext, userId)
                                .getRootElement().elementText("userPass");
                    } else {
                        this.userPassword = PrefUtils
                                .getString(this.app,
                                        "USER_PASSWORD");
                    }
                    this.requestLogin(userId, userPassword);
                } else {
                    goToBookList();
                }
            }
        }

    }

    private void goToBookList() {

        if (this.hasLocalBooks() || pendingDataUri.startsWith("file://")
                || pendingDataUri.startsWith("content://")) {
            views.messageView.setVisibility(View.VISIBLE);
            // A launch URI is passed to the task so that file is imported. Without one, the task
            // is created with no URI.
            if (StringUtils.isNotBlank(pendingDataUri)) {
                SDKVersionUtils.executeThread(new SideAddTask(
                        this, pendingDataUri));
            } else {
                SDKVersionUtils.executeThread(new SideAddTask(
                        this));
            }

        } else {
            Intent intent;

            intent = new Intent(this, EBookListActivity.class);
            // These flags bring an existing list activity to the top instead of stacking a new
            // one. finish then removes the splash from the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            LogUtils.d(TAG, "userId :: "
                    + PrefUtils
                            .getString(app, "USER_ID"));
            LogUtils.d(TAG, "bookId :: "
                    + PrefUtils.getString(app, "BOOK_ID"));
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtils.i(TAG, "in onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The top of the content view is read before super.onCreate and setContentView run.
        Utils.setBarTopHeight(getWindow().findViewById(
                android.R.id.content).getTop());
        super.onCreate(savedInstanceState);
        LogUtils.te(TAG, TAG, "onCreate");
        this.mContext = this;
        this.app = ((TABONApplication) mContext.getApplicationContext());

        this.enableRotation(false);
        setContentView(R.layout.activity_splash);

        this.bindViews();
        // The animation starts before handleIntent posts the events, so the dots are already
        // moving while background setup and the update check run.
        this.startLoadingAnimations();
        this.handleIntent();
    }

    @Override
    protected void onDestroy() {
        LogUtils.i(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * EventBus delivers this on a background thread, so opening the database, creating directories
     * and the CSS and viewer checks stay off the main thread. It reads userId as it stands when
     * the event is handled, and skips the shelf step when it is blank.
     */
    public void onEventBackgroundThread(SplashBackgroundEvent event) {
        app.getEBookDBAccessor().getWritableDatabase();
        app.getEBookDBAccessor().close();

        cleanupOldPageInfo();
        if (StringUtils.isNotBlank(userId)) {
            createFirstRunShelf(userId);
        }

        // The viewer, book contents and push-book directories are created when missing.
        // hasLocalBooks and the import task later read the push directory.
        File dir = new File(TABONApplication.getViewerDirectory());
        if (!dir.exists()) {
            dir.mkdirs();
        }

        dir = new File(TABONApplication.getBookContentsDirectory());
        if (!dir.exists()) {
            dir.mkdirs();
        }

        dir = new File(TABONApplication.getPushBookContentsDirectory());
        if (!dir.exists()) {
            dir.mkdirs();
        }

        Utils.checkCSS(mContext);
        Utils.checkViewer(mContext);
    }

    /**
     * Final step after a side-loaded import finishes: hides the progress message and opens the
     * book list with the same flags as goToBookList.
     */
    public void onEventMainThread(SideAddTaskCompleteEvent event) {
        views.messageView.setVisibility(View.GONE);
        Intent intent;
        intent = new Intent(this, EBookListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish(); 
    }


    /**
     * Posted by the double back press, and ends this screen.
     */
    public void onEventMainThread(FinishEvent event) {
        finish();
    }

    /**
     * Only an explicit server rejection shows the wrong-credentials dialog. Any other failure type
     * is treated as a connection problem and falls back to offline verification, using the id and
     * password carried by the event.
     */
    public void onEventMainThread(LoginFailEvent event) {
        if (event.getEventType().equals(
                "EVENT_FAIL_RESPONSE_FROM_SERVER")) {
            showLoginFailure(R.string.username_or_password_check);
        } else {
            verifyOfflineLogin(event.getUserId(), event.getPassword());
        }
    }

    public void onEventMainThread(LoginSuccessEvent event) {
        // Credentials are saved before navigation, so the book list and later launches see the new
        // USER_ID.
        this.saveLoginState();
        this.goToBookList();
    }

    /**
     * Drives the startup chain. EVENT_START checks for updates when online, or goes straight to
     * autoLogin when offline. EVENT_NEXT_PROCESS continues to autoLogin. EVENT_UPDATE shows the
     * forced dialog when mustUpdate is "Y" (any case) and the optional one otherwise. Other event
     * types are ignored.
     */
    public void onEventMainThread(VersionCheckEvent event) {
        if (event.getEventType().equals("EVENT_START")) {

            if (isOnline()) {
                requestAutoUpdateInfo();
            } else {
                autoLogin();
            }
        } else if (event.getEventType().equals(
                "EVENT_NEXT_PROCESS")) {
            autoLogin();
        } else if (event.getEventType().equals("EVENT_UPDATE")) {
            if (event.getResult().getMustUpdate().equalsIgnoreCase("Y")) {
                showForceUpdateDialog(event.getResult().getLastVersion());
            } else {
                showUpdateDialog(event.getResult().getLastVersion());
            }
        }
    }

    @Override
    protected void onPause() {
        LogUtils.i(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        LogUtils.i(TAG, "onResume");
        super.onResume();
    }

    /**
     * Opens the app's store page and finishes this activity, so leaving the store does not return
     * to the splash.
     */
    final void openMarketPage() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.rhk.ebook"));
        startActivity(intent);
        finish();
    }

    private void requestAutoUpdateInfo() {
        TabOnRest.selectAutoUpdateInfoByKey(
                mContext,
                Utils.isDeviceTablet(mContext) ? 3
                        : 4,
                Utils.getVersionName(mContext),
                "".replace("_-", ""));

    }

    /**
     * Sends the credentials along with the push registration id and platform values. The server
     * reply arrives later as a login event, not as a return value.
     */
    private void requestLogin(String id, String pwd) {
        TabOnRest.userLoginCheck(mContext, id, pwd,
                GCMUtils.getRegistrationId(mContext),
                "android", "0001");
    }

    /**
     * Saves the current userId and userPassword fields, so callers must set them before calling.
     * It also marks the last login as successful, makes sure the user's main shelf exists and sets
     * up that user's preferences.
     */
    private void saveLoginState() {
        PrefUtils.setString(app,
                "USER_ID", this.userId);
        PrefUtils.setString(app,
                "USER_PASSWORD", this.userPassword);
        PrefUtils.setBoolean(app,
                "LAST_LOGGED_SUCCESS", true);
        this.createFirstRunShelf(userId);
        PrefUtils.initializePreferenceForUser(app, userId);
    }
    /**
     * Not cancelable, with OK as the only button, so the user must go to the store. Login is never
     * reached from this dialog.
     */
    private void showForceUpdateDialog(String version) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.NewProgressDialog);
        builder.setMessage(getString(R.string.update_must, version))
                .setCancelable(false)
                .setNegativeButton(R.string.ok,
                        new ForceUpdateOkClickListener(this));
        AlertDialog alert = builder.create();
        alert.setTitle(R.string.new_update_notification);
        alert.show();
    }

    /**
     * Retry reopens the login fragment with the current userId. Sign-up opens the join page in a
     * browser and leaves the splash in place.
     */
    private void showLoginFailDialog(int messageId) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this,
                R.style.NewProgressDialog);
        // 다이알로그 메세지 설정
        alertDialogBuilder
                .setMessage(messageId)
                .setCancelable(false)
                .setPositiveButton(R.string.ok,
                        new LoginRetryClickListener(this))
                .setNegativeButton(R.string.signup,
                        new SignupClickListener(this));

        // 다이얼로그 생성
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle(R.string.login_failed);
        // 다이얼로그 보여주기
        alertDialog.show();
    }

    private void showLoginFailure(int messageId) {
        showLoginFailDialog(messageId);
    }

    /**
     * Swaps the background and slides the login fragment into its container. Adding it to the back
     * stack is what hideLoginFragment and onBackPressed check. The commit allows state loss, so it
     * does not throw when called after the state was saved, for example from a dialog or an event.
     */
    private void showLoginFragment(String idText) {

        findViewById(R.id.rlt_splash).setBackgroundResource(R.drawable.login_bg);

        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down,
                R.anim.slide_up, R.anim.slide_down);
        transaction.replace(R.id.fl_login,
                LoginFragment.newInstance(idText), LOGIN_FRAGMENT_TAG);
        transaction.addToBackStack(LOGIN_FRAGMENT_TAG);
        transaction.commitAllowingStateLoss();

    }

    private void showUpdateDialog(String version) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.NewProgressDialog);
        builder.setMessage(getString(R.string.update_general, version))
                .setCancelable(false)
                .setPositiveButton(R.string.cancel,
                        new UpdateCancelClickListener(this))
                .setNegativeButton(R.string.ok,
                        new UpdateOkClickListener(this));
        AlertDialog alert = builder.create();
        alert.setTitle(R.string.new_update_notification);
        alert.show();
    }

    /**
     * The first dot runs a one-off wait animation. When it ends, FinalLoadingListener clears all
     * three dots and starts the loop on dot 1, which hands off to 2, then 3, then back to 1. The
     * second and third dots share one wait animation instance, and that shared instance has no
     * listener.
     */
    private void startLoadingAnimations() {

        Animation loopAnim1 = AnimationUtils.loadAnimation(this, R.anim.loading_01);
        Animation loopAnim2 = AnimationUtils.loadAnimation(this, R.anim.loading_01);
        Animation loopAnim3 = AnimationUtils.loadAnimation(this, R.anim.loading_01);
        Animation waitAnim1 = AnimationUtils.loadAnimation(this, R.anim.loading_02);
        Animation waitAnim23 = AnimationUtils.loadAnimation(this, R.anim.loading_02);

        loopAnim1.setAnimationListener(new StartLoadingAnim2Listener(this, loopAnim2));
        loopAnim2.setAnimationListener(new StartLoadingAnim3Listener(this, loopAnim3));
        loopAnim3.setAnimationListener(new LoopLoadingListener(this, loopAnim1));

        waitAnim1.setAnimationListener(new FinalLoadingListener(this, loopAnim1));

        waitAnim1.setStartTime(System.currentTimeMillis() + 500);

        views.loadingAnim1.startAnimation(waitAnim1);
        views.loadingAnim2.startAnimation(waitAnim23);
        views.loadingAnim3.startAnimation(waitAnim23);
    }

    /**
     * Offline check: the password must equal the userPass stored in the user's DRM profile. A
     * match saves the state and opens the list; a mismatch shows the login-failure dialog. With no
     * profile for the id, a network-status alert is shown whose button reopens the login fragment.
     */
    private void verifyOfflineLogin(String id, String pwd) {
        if (DrmProfile.PRF_readProfile(mContext, id) != null) {
            if (pwd
                    .equals(DrmProfile
                            .PRF_readProfile(this, id).getRootElement()
                            .elementText("userPass"))) {
                this.saveLoginState();
                this.goToBookList();
            } else {
                showLoginFailDialog(R.string.username_or_password_check);
            }
        } else {
            Utils.alertOneButtonAlert(this, "Error", getResources().getString(R.string.check_please_network_status),
                    getString(R.string.ok), new LoginRetryClickListener(this));
        }
    }

    /**
     * Reads the launch data. With runType "purchase", the query supplies the pending user and
     * BOOK_ID, and any other runType sets nothing. Without runType, the whole URI is kept for
     * import, and non-blank userId or bookId extras override the pending user and BOOK_ID. With no
     * data at all, BOOK_ID is cleared so a value from an earlier launch is not reused.
     */
    private void handleIntent() {

        final Uri data = getIntent().getData();
        if (data != null) {
            LogUtils.d(TAG, "data " + data.toString());
            LogUtils.d(TAG, "runType " + data.getQueryParameter("runType"));
            LogUtils.d(TAG, "userId " + data.getQueryParameter("userId"));
            LogUtils.d(TAG, "bookId " + data.getQueryParameter("bookId"));

            final String runType = data.getQueryParameter("runType");

            if (runType != null) {
                if (runType.equals("purchase")) {
                    pendingUserId = data.getQueryParameter("userId");
                    PrefUtils.setString(app,
                            "BOOK_ID",
                            data.getQueryParameter("bookId"));

                }
            } else {
                pendingDataUri = data.toString();
                final Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    LogUtils.te(TAG, TAG, "userId"
                            + bundle.getString("userId"));
                    LogUtils.te(TAG, TAG, "bookId"
                            + bundle.getString("bookId"));

                    if (bundle.containsKey("userId")
                            && StringUtils.isNotBlank(bundle
                                    .getString("userId"))) {
                        pendingUserId = bundle.getString("userId");
                    }
                    if (bundle.containsKey("bookId")
                            && StringUtils.isNotBlank(bundle
                                    .getString("bookId"))) {
                        PrefUtils.setString(app,
                                "BOOK_ID",
                                bundle.getString("bookId"));
                    }
                }
            }

        } else {
            PrefUtils
                    .setString(app, "BOOK_ID", "");
        }

        // The background setup event is posted before the version check that starts the login
        // chain.
        EventBus.getDefault().post(new SplashBackgroundEvent());
        EventBus.getDefault().post(new VersionCheckEvent("EVENT_START"));
        
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed here, so it has no effect on this screen.
        switch (keyCode) {
        case KeyEvent.KEYCODE_MENU: // 메뉴키
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClickFindId() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(TabOnApis.FIND_ID));
        startActivity(intent);
    }

    @Override
    public void onClickJoin() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(TabOnApis.JOIN));
        startActivity(intent);
    }

    /**
     * The keyboard is hidden first. With both fields filled, the fragment is popped, the
     * credentials are stored and login proceeds online or offline. A blank id is reported before a
     * blank password, so only one alert shows.
     */
    @Override
    public void onClickLogin(String id, String pwd) {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView()
                .getApplicationWindowToken(), 0);
        if (!StringUtils.isBlank(id) && !StringUtils.isBlank(pwd)) {

            hideLoginFragment();

            this.userId = "" + id;
            this.userPassword = pwd;

            loginWithNetworkCheck(userId, userPassword);
        } else if (StringUtils.isBlank(id)) {
            Utils.alertOneButtonAlert(this, "Login",
                    getResources().getString(R.string.insert_id));
        } else if (StringUtils.isBlank(pwd)) {
            Utils.alertOneButtonAlert(this, "Login",
                    getResources().getString(R.string.insert_pass));
        }
    }

    /**
     * On the optional update dialog, declining dismisses it and continues to autoLogin.
     */
    private class UpdateCancelClickListener implements
            DialogInterface.OnClickListener {
        final SplashActivity splashActivity;

        UpdateCancelClickListener(SplashActivity splashActivity) {
            this.splashActivity = splashActivity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            splashActivity.autoLogin();
        }
    }

    private class UpdateOkClickListener implements
            DialogInterface.OnClickListener {

        final SplashActivity splashActivity;

        UpdateOkClickListener(SplashActivity splashActivity) {
            this.splashActivity = splashActivity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            splashActivity.openMarketPage();

        }

    }

    private class ForceUpdateOkClickListener implements
            DialogInterface.OnClickListener {

        final SplashActivity splashActivity;

        ForceUpdateOkClickListener(SplashActivity splashActivity) {
            this.splashActivity = splashActivity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            splashActivity.openMarketPage();

        }
    }


    /**
     * Used after failed or unverifiable logins: cancels the dialog and shows the login fragment
     * again for the current userId.
     */
    private class LoginRetryClickListener implements
            DialogInterface.OnClickListener {
        final SplashActivity splashActivity;
        LoginRetryClickListener(SplashActivity splashActivity) {
            this.splashActivity = splashActivity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            splashActivity.showLoginFragment(splashActivity.userId
                    .replace("", ""));

        }
    }

    /**
     * Ends the wait phase: stops whatever runs on all three dots, then starts the looping chain on
     * the first dot.
     */
    private class FinalLoadingListener implements AnimationListener {

        final SplashActivity splashActivity;
        final Animation nextAnimation;

        FinalLoadingListener(SplashActivity splashActivity, Animation animation) {
            this.splashActivity = splashActivity;
            nextAnimation = animation;
        }

        @Override
        public void onAnimationEnd(Animation anim) {
            splashActivity.views.loadingAnim3
                    .clearAnimation();
            splashActivity.views.loadingAnim2
                    .clearAnimation();
            splashActivity.views.loadingAnim1
                    .clearAnimation();
            splashActivity.views.loadingAnim1
                    .startAnimation(nextAnimation);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

    }

    private class SignupClickListener implements
            DialogInterface.OnClickListener {

        final SplashActivity splashActivity;

        SignupClickListener(SplashActivity splashActivity) {
            this.splashActivity = splashActivity;

        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(TabOnApis.JOIN));
            splashActivity.startActivity(intent);
        }
    }
}
