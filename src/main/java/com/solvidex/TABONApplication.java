/*
 * Starts the app's shared libraries when the process starts and serves process-wide helpers.
 * onCreate stores the application context in a static field before calling initLibraries.
 * initLibraries sets up Joda-Time, preferences, the default EventBus, cloud-messaging
 * registration, the image loader and a stored network status. The static directory getters read
 * that field, so they work only after onCreate has run. An OkHttp client is built lazily on first
 * request and then reused.
 */
package com.solvidex;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.multidex.MultiDexApplication;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.okhttp.OkHttpClient;
import com.solvidex.db.helper.TabOnDBHelper;
import com.solvidex.db.manager.TabOnDBManager;
import com.solvidex.utils.ByteArrayUniversalImageLoader;
import com.solvidex.utils.DeployPhaseUtils;
import com.solvidex.utils.GCMUtils;
import com.solvidex.utils.LogUtils;
import com.solvidex.utils.NetworkUtils;
import com.solvidex.utils.PrefUtils;
import com.solvidex.utils.SystemHelper;

import de.greenrobot.event.EventBus;

import net.danlew.android.joda.JodaTimeAndroid;

public class TABONApplication extends MultiDexApplication {

    private static final String TAG = TABONApplication.class.getName();

    private static Context appContext;
    private static final String VIEWER_DIR_SUFFIX = "/_TABON/";
    private static final String BOOK_DIR_SUFFIX = "/_ebook/";

    private static final String PUSH_CONTENTS_DIR = DeployPhaseUtils.CONTENTS_PUSH;

    private SharedPreferences preferences;

    private ImageLoader imageLoader;

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public static TABONApplication getApplication(Context context) {
        // Casts the application context and throws ClassCastException if it is not this class.
        return (TABONApplication) context.getApplicationContext();
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come before initLibraries, because preferences, the image downloader and the static
        // path getters all read appContext.
        appContext = getApplicationContext();

        initLibraries();
    }


    private void initLibraries() {
        JodaTimeAndroid.init(this);
        initPreferences(appContext);

        // Installed once as the default bus; sendNoSubscriberEvent(false) stops events that have
        // no subscriber from producing a NoSubscriberEvent.
        EventBus.builder()
                .sendNoSubscriberEvent(false)
                .installDefaultEventBus();

        ensureGcmRegistered();

        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSizePercentage(13)
                .imageDownloader(new ByteArrayUniversalImageLoader(appContext))
                .build();
        imageLoader.init(config);


        // Records the connectivity status code at startup under the NETWORK_STATUS preference.
        PrefUtils.setInt(appContext, "NETWORK_STATUS", NetworkUtils.getConnectivityStatusCode(appContext));
    }

    private void initPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public TabOnDBManager getDBManager() {
        return TabOnDBManager.getInstance(appContext);
    }

    public TabOnDBHelper getEBookDBAccessor() {
        return TabOnDBHelper.getInstance(appContext);
    }

    public static String getViewerDirectory() {
        return appContext.getExternalFilesDir(null).getAbsolutePath() + VIEWER_DIR_SUFFIX;
    }

    public static String getBookContentsDirectory() {
        return appContext.getExternalFilesDir(null).getAbsolutePath() + BOOK_DIR_SUFFIX;
    }

    public static String getPushBookContentsDirectory() {
        // Unlike the two getters above, this path sits under the shared external storage root, not
        // the app-specific files directory.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + PUSH_CONTENTS_DIR;
    }

    // 구글 gcm 설정
    private void ensureGcmRegistered() {
        if (GCMUtils.checkPlayServices(getApplicationContext())) {
            // Registration runs only when Play Services is usable and no registration ID is stored
            // yet, so later launches skip it.
            if (GCMUtils.getRegistrationId(getApplicationContext()).isEmpty()) {
                GCMUtils.registerInBackground(getApplicationContext());
            }
        } else {
            LogUtils.i(TAG, "No valid Google Play Services APK found.");
        }
    }

    public static boolean thereIsConnection(final Context context) {
        boolean res;
        // Emulators always count as connected; on a device, the active network must be connected
        // or connecting, and also available.
        if (SystemHelper.isEmulator(context)) {
            res = true;
        } else {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            res = activeNetworkInfo != null
                    && activeNetworkInfo.isConnectedOrConnecting()
                    && activeNetworkInfo.isAvailable();
        }
        return res;
    }

    private static OkHttpClient okHttpClient;

    public static OkHttpClient getOkHttpClient() {
        // Created on the first call, and interceptors are added only then, so every caller shares
        // one client with one application interceptor and one network interceptor.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
            okHttpClient.interceptors().add(new ApplicationInterceptor());

            okHttpClient.networkInterceptors().add(new NetworkInterceptor("Android"));
        }

        return okHttpClient;
    }

    public static String getAndroidId(Context appContext) {
        return Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

}
