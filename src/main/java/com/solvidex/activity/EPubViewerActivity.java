/*
 * Opens one book from the database and shows it in a WebView that runs a bundled HTML viewer,
 * which the activity drives by calling named JavaScript functions. The book and user ids come from
 * the intent. Opening then runs in a fixed order: init builds the views and helpers, loadBookData
 * reads pages and TOC and asks the server for the last read position, and the reply event starts
 * the local AServer and the WebView. From then on, page turns, menus and the exit flow share the
 * viewPage, totalPage and read-position fields. On the way out, highlights, bookmarks and the read
 * position are synced before the activity finishes.
 */
package com.solvidex.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.rhk.ebook.R;
import com.solvidex.Global;
import com.solvidex.TABONApplication;
import com.solvidex.activity.viewer.AndroidBridge;
import com.solvidex.activity.viewer.HtmlHelper;
import com.solvidex.activity.viewer.OfflineViewerHelper;
import com.solvidex.activity.viewer.SubMenuHelper;
import com.solvidex.base.BaseActivity;
import com.solvidex.db.table.BookTable;
import com.solvidex.event.GetShareDataEvent;
import com.solvidex.event.GetUserReadPosEvent;
import com.solvidex.event.ScreenEvent;
import com.solvidex.event.SetShareDataEvent;
import com.solvidex.model.Book;
import com.solvidex.model.Bookmarks;
import com.solvidex.model.HighlightsNotes;
import com.solvidex.model.LastReadPageInfoInReflow;
import com.solvidex.model.Page;
import com.solvidex.model.SearchResultListItem;
import com.solvidex.model.Thumbnail;
import com.solvidex.model.Toc;
import com.solvidex.rest.manager.TabOnRest;
import com.solvidex.server.AServer;
import com.solvidex.server.DRMRemover;
import com.solvidex.server.JsHandler;
import com.solvidex.utils.LogUtils;
import com.solvidex.utils.NetworkUtils;
import com.solvidex.utils.PrefUtils;
import com.solvidex.utils.SDKVersionUtils;
import com.solvidex.utils.Utils;
import com.solvidex.widget.CommonDialog;
import com.solvidex.widget.TabOnToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * Most UI work is handed to SubMenuHelper and OfflineViewerHelper. This class keeps the reading
 * state and decides when each startup or shutdown step runs.
 */
public class EPubViewerActivity extends BaseActivity {
    static final String TAG = EPubViewerActivity.class.getSimpleName();

    /**
     * Request codes that come back to onActivityResult. There, the two memo codes and the search
     * code each load JavaScript strings returned by the started activity.
     */
    public static final int ACTIVITY_MEMO = 0x01;
    public static final int ACTIVITY_MEMO_MODIFY = 0x02;
    public static final int ACTIVITY_SEARCH_TEXT = 0x03;
    public static final int ACTIVITY_SHARE = 0x04;

    DRMRemover drmRemover;
    OfflineViewerHelper offlineHelper;
    SubMenuHelper subMenuHelper;
    List<String> mediaFiles;

    public static String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + ((i >> 24) & 0xFF);
    }

    /**
     * The direction string is passed to Utils.isRtl by the page-turn methods and the TOC
     * comparator, so changing it also changes how later sorts and flips behave.
     */
    public String getCurrentPageDirection() {
        return pageDirection;
    }

    public void setCurrentPageDirection(String currentPageDirection) {
        this.pageDirection = currentPageDirection;
    }

    private String pageDirection;

    /**
     * Time in milliseconds of the last back press that showed the exit toast. A second press
     * within 3000 ms of it starts the exit flow.
     */
    public long lastBackPressTime = 0;
    boolean pendingFlag = false;

    private boolean highlightSaved;
    private boolean bookmarkSaved;
    /**
     * Updated by setVideoPlayState and read through isVideoPlay.
     */
    private boolean videoPlaying;

    /**
     * Starts as true and is changed only through its setter.
     */
    private boolean webViewTouchFromWrap;

    public boolean isBookmarkReady() {
        return bookmarkReady;
    }

    public void setBookmarkReady(boolean bookmarkReady) {
        this.bookmarkReady = bookmarkReady;
    }

    /**
     * Both bookmarkReady and highlightReady must be true before onBackPressed syncs highlights,
     * bookmarks and read position. If either is false, the second back press just finishes the
     * activity.
     */
    private boolean bookmarkReady;
    private boolean highlightReady;

    public boolean isContextCloseTouch() {
        return contextCloseTouch;
    }

    public void setContextCloseTouch(boolean contextCloseTouch) {
        this.contextCloseTouch = contextCloseTouch;
    }

    /**
     * Set to true by goCurrentPage and read through getMovable.
     */
    private boolean movable;

    /**
     * -1 marks prevPage and totalPage as not yet known. With totalPage at -1, forward turns are
     * never blocked, backward turns skip their first-page check, and the saved read percentage is
     * 0.
     */
    private int prevPage;
    /**
     * Current page number. It comes from the intent extra "view_page", from the server or book
     * record when the read position arrives, and from setCurrentPageNum.
     */
    private int viewPage;
    private int totalPage;

    private AndroidBridge androidBridge;
    /**
     * lastReadPageInfo holds the reflow position the viewer reports through
     * setLastReadPageInfoInReflow and is what gets saved on exit. loadedLastPageInfo is the
     * position loaded at open time.
     */
    private LastReadPageInfoInReflow lastReadPageInfo;
    private LastReadPageInfoInReflow loadedLastPageInfo;

    ViewerViews views;

    /* Model */
    Book book;

    /* Data */
    ArrayList<Page> pageList;
    /**
     * Filled by loadBookData. setTocPage then trims it to entries that match a page and sorts it
     * by play order.
     */
    private ArrayList<Toc> tocList;
    private HtmlHelper htmlHelper;

    CommonDialog dialog;

    /**
     * Set by scheduleReload before its runnable is posted.
     */
    boolean reloadPending;
    private boolean contextCloseTouch;

    /**
     * finishIfReady finishes only when pageListLoaded, readPosLoaded and savedOnExit are all true.
     * saveUserReadPosToServer sets savedOnExit when it has nothing to save.
     */
    boolean pageListLoaded, readPosLoaded;
    private boolean savedOnExit;
    /**
     * Created when the activity object is constructed, so it is bound to that thread's looper.
     */
    final Handler handler = new Handler();
    private final Comparator<Toc> tocComparator = new TocPlayOrderComparator(this);

    private String bookId;
    String userId;
    /**
     * The ringer mode in effect before onResume silenced the device for reflow books. onPause puts
     * it back.
     */
    private int savedRingerMode;

    /**
     * Sets the starting state before onCreate runs. Both page sentinels start at -1, and the page
     * and TOC lists start empty so getters never return null before loading.
     */
    public EPubViewerActivity() {
        highlightSaved = false;
        bookmarkSaved = false;
        videoPlaying = false;
        webViewTouchFromWrap = true;
        bookmarkReady = false;
        highlightReady = false;
        movable = false;
        prevPage = -1;
        totalPage = -1;
        htmlHelper = new HtmlHelper(this);
        pageList = new ArrayList<Page>();
        tocList = new ArrayList<Toc>();
        reloadPending = false;
        contextCloseTouch = false;
        pageListLoaded = false;
        readPosLoaded = false;
        savedOnExit = false;
    }

    /**
     * Marks a reload as pending and posts ReloadRunnable 100 ms later on a new Handler tied to the
     * calling thread's looper. Every JavaScript page move calls this right after sending its
     * script.
     */
    final void scheduleReload() {
        reloadPending = true;
        (new Handler()).postDelayed(new ReloadRunnable(this), 100);
    }

    private boolean isReloadPending() {
        return reloadPending;
    }

    /**
     * The extras, DRM helper, preferences and book record are all read before super.onCreate. That
     * way setBookOrientation can request the book's orientation before any layout is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.ts("OPENVIEWER_PROCESS", TAG, "onCreate");

        Intent intent = getIntent();
        bookId = intent.getStringExtra("BOOK_ID");
        userId = intent.getStringExtra("USER_ID");

        drmRemover = DRMRemover.getInstance(this, userId, bookId);
        // Resets the per-user SMIL auto-next preference to 1 and records this book as the user's
        // last opened one, every time the viewer opens.
        PrefUtils.setInt(this, "SMIL_AUTO_NEXT_" + userId, 1);
        PrefUtils.setString(this, "LAST_OPEN_BOOK" + userId, bookId);

        book = getAppContext().getDBManager().getBookUtils().loadBook(userId, bookId);

        setBookOrientation();

        super.onCreate(savedInstanceState);

        // Reads the top of the content area before setContentView and the fullscreen flags are
        // applied, and stores it through Utils.setBarTopHeight.
        final int top = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
        Utils.setBarTopHeight(top);

        // Fullscreen, no layout limits and keep-screen-on apply for the whole time the viewer is
        // shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_epub_viewer);
        Toolbar toolbar = (Toolbar) findViewById(R.id.appbar);
        setSupportActionBar(toolbar);

        // The up arrow appears only on phones, matching onOptionsItemSelected, which toggles the
        // side menu only on phones.
        if(Utils.isDevicePhone(this)) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        pageDirection = book.getProgressDir();

        // Media files under the book's base URL are listed only when the media DRM flag is 0. If
        // any are found, DrmMediaTask runs instead of the direct call to loadBookData below.
        if(book.getMediaDrmFlag() == 0){
            mediaFiles = new ArrayList<String>();
            Utils.getMediaFileList(book.getBaseUrl(), mediaFiles);
        }

        // Must run before either branch, because it creates views, helpers and the dialog that the
        // later steps use.
        init();

        if(mediaFiles != null && mediaFiles.size() > 0){
            new DrmMediaTask(this).execute();
        } else {
            loadBookData();
        }

        LogUtils.te("OPENVIEWER_PROCESS", TAG, "onCreate");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Loads pages and TOC from the database for this user and book, and matches TOC entries to
     * pages. It then prepares the DRM helper and asks the server for the read position. Opening
     * continues in onEventMainThread(GetUserReadPosEvent) once that reply arrives.
     */
    final void loadBookData() {
        pageList = getAppContext().getDBManager().getBookUtils().loadPageList(userId, bookId, book.isFixedLayout());
        tocList = getAppContext().getDBManager().getBookUtils().loadTocList(userId, bookId);

        setTocPage();
        initVariables();
        requestUserReadPos();
    }

    /**
     * Deletes the regular files found at any depth under file, descending into subdirectories but
     * leaving the directories in place. If listFiles returns null, the loop's exception is
     * swallowed by the empty catch, and so is any other failure.
     */
    private void deleteRecursively(File file) {
        if (file != null) {
            File child[] = file.listFiles();
            try {
                for (int i = 0; i < child.length; i++) {
                    if (child[i].isDirectory()) {
                        deleteRecursively(child[i]);
                    } else {
                        child[i].delete();
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * The server kept here is stopped in onDestroy.
     */
    private void createServer() {
        server = new AServer(this, drmRemover);
    }

    /**
     * The first page's file name, taken from the first page href or null when the list is empty,
     * is given to drmRemover along with the book before createBlankPage runs. Only reflow books
     * trigger Utils.makeFontCSS.
     */
    private void initVariables() {
        LogUtils.ts("OPENVIEWER_PROCESS", TAG, "initVariable");
        String firstPage = (pageList.size() > 0) ? FilenameUtils.getName(pageList.get(0).getPageHref()) : null;
        drmRemover.setFirstPage(firstPage);
        drmRemover.setBook(book);
        drmRemover.createBlankPage();

        if (book.isFixedLayout() != 1)
            Utils.makeFontCSS();
        LogUtils.te("OPENVIEWER_PROCESS", TAG, "initVariable");
    }

    /**
     * Shutdown order: stop the server, drop the helpers, switch off WebView caching and storage
     * features, clear cache and history, detach the WebView from its container, then destroy it.
     * The finally block clears the cache directory even when super.onDestroy throws.
     */
    @Override
    protected void onDestroy() {
        LogUtils.d(TAG, "onDestroy()");
        if (server != null) {
            server.stopServer();
        }

        htmlHelper = null;
        offlineHelper = null;
        subMenuHelper = null;

        views.webView.getSettings().setAppCacheEnabled(false);
        views.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        views.webView.getSettings().setDatabaseEnabled(false);
        views.webView.getSettings().setDomStorageEnabled(false);
        views.webView.getSettings().setGeolocationEnabled(false);
        views.webView.getSettings().setSaveFormData(false);

        views.webView.removeAllViews();
        views.webView.destroyDrawingCache();
        views.webView.clearCache(true);
        views.webView.clearHistory();

        views.webViewContainer.removeView(views.webView);

        views.webView.removeAllViews();
        views.webView.destroy();
        views.webView = null;

        try {
            super.onDestroy();
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        } finally {
            deleteRecursively(getCacheDir());
        }
    }

    /**
     * Brightness is reapplied on every resume. For reflow books, the current ringer mode is saved
     * and the device is silenced unless it is already silent.
     */
    @Override
    protected void onResume() {
        LogUtils.ts("OPENVIEWER_PROCESS", TAG, "onResume");
        applyBrightness();
        LogUtils.te("OPENVIEWER_PROCESS", TAG, "onResume");
        super.onResume();

        if (book.isFixedLayout() != 1) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            savedRingerMode = audioManager.getRingerMode();

            if (savedRingerMode != AudioManager.RINGER_MODE_SILENT) {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            }
        }
    }

    /**
     * Stopping SMIL playback through the button keeps the button state and playback in step.
     * Reflow books restore the ringer mode saved in onResume.
     */
    @Override
    protected void onPause() {
        LogUtils.ts("OPENVIEWER_PROCESS", TAG, "onPause");
        stopSmilPlayBtn();
        super.onPause();

        if (book.isFixedLayout() != 1) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setRingerMode(savedRingerMode);
        }
    }


    /**
     * Memo results carry JavaScript under "colorValue" and "textValue", loaded in that order, and
     * the context menu and text selector close whether or not data came back. Search results carry
     * JavaScript under "value", and the popup closes afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == ACTIVITY_MEMO || requestCode == ACTIVITY_MEMO_MODIFY) {
            if (intent != null) {
                if (intent.hasExtra("colorValue")) {
                    String colorJavascript = intent.getStringExtra("colorValue");
                    loadUrl(colorJavascript);
                }
                if (intent.hasExtra("textValue")) {
                    String textJavascript = intent.getStringExtra("textValue");
                    loadUrl(textJavascript);
                }
            }
            subMenuHelper.closeContextMenu();
            closeTextSelector();
        } else if (requestCode == ACTIVITY_SEARCH_TEXT) {
            if (intent != null) {
                if (intent.hasExtra("value")) {
                    String searchJavascript = intent.getStringExtra("value");
                    loadUrl(searchJavascript);
                }
            }
            closePopup();
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Only reflow books use the volume keys. Up turns forward and down turns back, after closing
     * the context menu and selector. Both go through goNextPage and goPrevPage, so RTL books flip
     * the visual direction. Fixed-layout books and other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = true;
        if (book.isFixedLayout() == 1) {
            consumed = super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            closeContextMenu();
            closeTextSelector();
            goNextPage();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            closeContextMenu();
            closeTextSelector();
            goPrevPage();
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    /**
     * Loads a URL or a javascript: string into the viewer WebView.
     */
    private void loadUrl(String url) {
        views.webView.loadUrl(url);
    }

    /**
     * Portrait and landscape books just request their orientation again. Other books add a
     * ConfigLayoutListener so the work waits for the next global layout pass under the new
     * configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.d(TAG, "onConfigurationChanged");
        if (book.getBookOrientation() == Book.BookOrientation.PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if (book.getBookOrientation() == Book.BookOrientation.LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            views.webView.getViewTreeObserver().addOnGlobalLayoutListener(new ConfigLayoutListener(this, newConfig));
        }
    }

    /**
     * Covers the WebView with coverView and shows the "prepare" dialog while the viewer loads or
     * relayouts. The stored index picks one of five background colors, from separate keys for
     * fixed and reflow books. It must be 0..4, or the array lookup throws; index 2 picks the third
     * entry.
     */
    final void hideWebViewByRotation() {
        LogUtils.ts("OPENVIEWER_PROCESS", TAG, "hideWebViewByRotation", null);
        if (book.isFixedLayout() == 1) {
            int index = PrefUtils.getInt(this, "BACK_COLOR_FIXED_" + PrefUtils.getString(this, "USER_ID"));
            int[] colors = new int[] {0xffffffff, 0xffffffff, 0xffe8e4d3, 0xff989898, 0xff303030};
            views.coverView.setBackgroundColor(colors[index]);
        } else {
            int index = PrefUtils.getInt(this, "BACK_COLOR_" + PrefUtils.getString(this, "USER_ID"));
            int[] colors = new int[] {0xffffffff, 0xffffffff, 0xffe8e4d3, 0xffe3e9da, 0xff000000};
            views.coverView.setBackgroundColor(colors[index]);
        }
        views.coverView.setVisibility(View.VISIBLE);
        String messageText = getResources().getString(R.string.prepare_ebook);
        dialog.show(messageText);
        LogUtils.te("OPENVIEWER_PROCESS", TAG, "hideWebViewByRotation", null);
    }

    /**
     * Undoes hideWebViewByRotation on the UI thread, so it may be called from the JavaScript
     * bridge thread.
     */
    public void removeHideWebView() {
        runOnUiThread(new HideWebViewRunnable(this));
    }

    /**
     * Does nothing while a popup is open. For example, a first press at t=10000 shows the toast. A
     * press at 12500 passes the 9500 cutoff and starts the exit, while one at 13500 fails the
     * 10500 cutoff and shows the toast again. The exit stops SMIL, then with network it shows the
     * dialog and requests highlights, bookmarks and the read-position save; otherwise it finishes
     * at once.
     */
    @Override
    public void onBackPressed() {
        if (!subMenuHelper.checkPopupOpen()) {
            if (lastBackPressTime < Calendar.getInstance().getTimeInMillis() - 3000) {
                lastBackPressTime = Calendar.getInstance().getTimeInMillis();
                String messageText = getResources().getString(R.string.finish_viwer);
                TabOnToast.show(this, messageText, 1000);
            } else if (lastBackPressTime >= Calendar.getInstance().getTimeInMillis() - 3000) {
                if (isBookmarkReady() && isHighlightReady()) {
                    JsHandler.loadJavascript(views.webView, "terminateSmil");

                    if (NetworkUtils.isNetworkAvailable(this)) {
                        String messageText = getResources().getString(R.string.updating_license_info);
                        dialog.setMessage(messageText);
                        dialog.show();
                        getUserHighlight();
                        getUserBookmark();
                        saveUserReadPosToServer();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * A successful share-count update goes on to send the share. A failure only shows a toast.
     */
    public void onEventMainThread(SetShareDataEvent event) {
        if (event.getMessage().equals("EVENT_SUCCESS_SET_SHARE_DATA")) {
            subMenuHelper.sendShare();
        } else if (event.getMessage().equals("EVENT_FAIL_SET_SHARE_DATA")) {
            String messageText = getResources().getString(R.string.share_count_update_fail);
            TabOnToast.show(this, messageText, 1000);
        }
    }

    /**
     * A successful share check hands the server response to the sub menu helper. A failure only
     * shows a toast.
     */
    public void onEventMainThread(GetShareDataEvent event) {
        if (event.getMessage().equals("EVENT_SUCCESS_GET_SHARE_DATA")) {
            subMenuHelper.getShare(event.getRespMessage());
        } else if (event.getMessage().equals("EVENT_FAIL_GET_SHARE_DATA")) {
            String messageText = getResources().getString(R.string.share_check_fail);
            TabOnToast.show(this, messageText, 1000);
        }
    }

    /**
     * Stops SMIL playback when the event reports the screen as off.
     */
    public void onEventMainThread(ScreenEvent event) {
        if (!event.getWasScreenOn()) {
            JsHandler.loadJavascript(views.webView, "terminateSmil");
        }
    }

    /**
     * Runs the second half of opening. A server reply sets the page (fixed layout) or builds
     * loadedLastPageInfo from the page, offset and type (reflow). Without it, the values stored on
     * the book are used. Integer.parseInt throws on non-numeric server values. Either way, the
     * server, WebView and cover then start in that order.
     */
    public void onEventMainThread(GetUserReadPosEvent event) {
        if (event.isSuccessFromServer()) {
            if (book.isFixedLayout() == 1) {
                book.setViewPage(Integer.parseInt(event.getResult().getPageNum()));
                viewPage = Integer.parseInt(event.getResult().getPageNum());
            } else {
                loadedLastPageInfo = new LastReadPageInfoInReflow();
                loadedLastPageInfo.pPageNum = Integer.parseInt(event.getResult().getPageNum());
                loadedLastPageInfo.readmarkOffset = Integer.parseInt(event.getResult().getOffset());
                loadedLastPageInfo.readmarkType = event.getResult().getOffsetData();
                loadedLastPageInfo.loaded = true;

                LogUtils.e(TAG, "=========================================================");
                LogUtils.e(TAG, "callback " + " 11" + loadedLastPageInfo.toString());
                LogUtils.e(TAG, "=========================================================");
            }
        } else {
            if (book.isFixedLayout() == 1) {
                viewPage = book.getViewPage();
            } else {
                loadedLastPageInfo = new LastReadPageInfoInReflow();
                loadedLastPageInfo.pPageNum = book.getViewPageReflow();
                loadedLastPageInfo.readmarkOffset = book.getViewPageOffset();
                loadedLastPageInfo.readmarkType = book.getViewPageType();
                loadedLastPageInfo.loaded = true;

                LogUtils.e(TAG, "=========================================================");
                LogUtils.e(TAG, "callback " + " 22" + loadedLastPageInfo.toString());
                LogUtils.e(TAG, "=========================================================");
            }
        }
        createServer();
        initWebView();
        hideWebViewByRotation();
    }

    /**
     * Books whose orientation is neither portrait nor landscape keep the default orientation.
     */
    private void setBookOrientation() {
        LogUtils.ts("OPENVIEWER_PROCESS", TAG, "setBookOrientation  " + book.getBookOrientation());

        if (book.getBookOrientation() == Book.BookOrientation.PORTRAIT) {
            LogUtils.ts("OPENVIEWER_PROCESS", TAG, "BookOrientation.PORTRAIT ");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if (book.getBookOrientation() == Book.BookOrientation.LANDSCAPE) {
            LogUtils.ts("OPENVIEWER_PROCESS", TAG, "BookOrientation.LANDSCAPE ");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * Each TOC URL is matched, without its "#" fragment, against page hrefs, and the first match
     * sets the entry's page play order. Its TOC play order is set too if it is still -1. For
     * example, "ch2.xhtml#s1" matching a page of play order 5 gets 5. Entries still at -1 are
     * collected first and then removed, so the list is not changed while it is being looped over.
     * The rest are then sorted.
     */
    private void setTocPage() {
        LogUtils.ts("OPENVIEWER_PROCESS", TAG, "setTocPage");

        for (Toc toc : tocList) {
            for (Page pageNode : pageList) {
                if (pageNode.getPageHref().equals(toc.getContentUrl().split("#")[0])) {
                    toc.setPagePlayOrder(pageNode.getPlayOrder());
                    if (toc.getTocPlayOrder() == -1) {
                        toc.setTocPlayOrder(pageNode.getPlayOrder());
                    }
                    break;
                }
            }
        }

        ArrayList<Toc> removeTocs = new ArrayList<Toc>();
        for (Toc toc : tocList) {
            if (toc.getTocPlayOrder() == -1) {
                removeTocs.add(toc);
            }
        }

        for (Toc toc : removeTocs) {
            tocList.remove(toc);
        }

        Collections.sort(tocList, tocComparator);
        LogUtils.te("OPENVIEWER_PROCESS", TAG, "setTocPage");
    }

    /**
     * Creates the views, the two helpers and the dialog, and takes the starting page from the
     * intent when given. Global.responseData is replaced with an empty table each time a viewer
     * opens.
     */
    private void init() {
        LogUtils.ts("OPENVIEWER_PROCESS", TAG, "init");
        // UI
        views = new ViewerViews(this);

        // helper
        offlineHelper = new OfflineViewerHelper(this, views.webView, book);
        subMenuHelper = new SubMenuHelper(this, book);

        if (getIntent().hasExtra("view_page")) {
            viewPage = getIntent().getIntExtra("view_page", 0);
        }

        Global.responseData = new Hashtable<>();

        dialog = new CommonDialog(this, new DialogCallback(this));

        LogUtils.te("OPENVIEWER_PROCESS", TAG, "init");
    }

    /**
     * Handles the two CommonDialog messages: dismiss, and replace the text with the bundle's
     * "text" string. Both are skipped when there is no progress dialog.
     */
    void handleMessage(Message msg) {
        ProgressDialog progressDialog = dialog.getProgressDialog();
        switch (msg.what) {
            case CommonDialog.MSG_DISMISS:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
            case CommonDialog.MSG_SET_MESSAGE:
                if (progressDialog != null) {
                    progressDialog.setMessage(msg.getData().getString("text"));
                }
                break;
        }
    }

    /**
     * Remote debugging is turned on only for debuggable builds. Zoom is allowed only for fixed
     * layout. The app cache gets 8 × 1024 × 1024 = 8388608 bytes in the external cache directory.
     * The bridge is registered under the name "android" before any page loads, so the viewer
     * script can call it from the start.
     */
    @SuppressLint("NewApi")
    private void initWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int debuggable = getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE;
            if (debuggable != 0) WebView.setWebContentsDebuggingEnabled(true);
        }

        LogUtils.ts("OPENVIEWER_PROCESS", TAG, "initWebView");
        views.webView.setHorizontalScrollBarEnabled(false);
        views.webView.setVerticalScrollBarEnabled(false);
        views.webView.setVerticalScrollbarOverlay(true);
        views.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        views.webView.getSettings().setJavaScriptEnabled(true);
        views.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        views.webView.getSettings().setAllowFileAccessFromFileURLs(true);
        views.webView.getSettings().setAllowContentAccess(true);
        views.webView.getSettings().setAllowFileAccess(true);

        if (book.isFixedLayout() == 1) {
            // for Zoom.
            views.webView.getSettings().setBuiltInZoomControls(true);
        } else {
            views.webView.getSettings().setBuiltInZoomControls(false);
            views.webView.getSettings().setSupportZoom(false);
        }

        views.webView.getSettings().setLoadWithOverviewMode(true);
        views.webView.getSettings().setUseWideViewPort(true);

        if (SDKVersionUtils.checkUponSDK(Build.VERSION_CODES.HONEYCOMB)) {
            views.webView.getSettings().setDisplayZoomControls(false);
        }

        views.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        views.webView.getSettings().setDomStorageEnabled(true);

        String cachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        LogUtils.te("KSYOON", TAG, "initWebView", cachePath);

        views.webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        views.webView.getSettings().setAppCachePath(getExternalCacheDir().getAbsolutePath());
        views.webView.getSettings().setAppCacheEnabled(true);
        views.webView.getSettings().setDomStorageEnabled(true);
        views.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        views.webView.setWebChromeClient(new ViewerChromeClient(this));
        views.webView.setWebViewClient(new ViewerWebClient(this));

        androidBridge = new AndroidBridge(this, book);
        views.webView.addJavascriptInterface(androidBridge, "android");

        if (SDKVersionUtils.checkUponSDK(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            views.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        if (SDKVersionUtils.checkUponSDK(Build.VERSION_CODES.KITKAT)) {
            views.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }

        // Fixed books use index.html and reflow books use reflow.html. A copy on disk is loaded by
        // URL. Otherwise HTML decoded from htmlHelper's Base64 is loaded with that same URL as
        // base, so relative references still resolve against the viewer directory.
        if (book.isFixedLayout() == 1) {
            String path = TABONApplication.getViewerDirectory() + "offlineviewer/index.html";
            File viewerFile = new File(path);
            if(viewerFile.exists()){
                views.webView.loadUrl(Global.LOCAL_URL + path);
            } else {
                String initUrl = Global.LOCAL_URL + TABONApplication.getViewerDirectory() + "offlineviewer/index.html";
                views.webView.loadDataWithBaseURL(initUrl, new String(Base64.decode(htmlHelper.getIndex(), Base64.DEFAULT)), "text/html", "UTF-8", null);
            }
        } else {
            String path = TABONApplication.getViewerDirectory() + "offlineviewer/reflow.html";
            File viewerFile = new File(path);
            if(viewerFile.exists()){
                views.webView.loadUrl(Global.LOCAL_URL + path);
            } else {
                String initUrl = Global.LOCAL_URL + TABONApplication.getViewerDirectory() + "offlineviewer/reflow.html";
                views.webView.loadDataWithBaseURL(initUrl, new String(Base64.decode(htmlHelper.getReflow(), Base64.DEFAULT)), "text/html", "UTF-8", null);
            }
        }
        LogUtils.te("OPENVIEWER_PROCESS", TAG, "initWebView");
    }

    final void finishIfReady() {
        // Finishes the viewer only once all three flags are set.
        if (readPosLoaded && pageListLoaded && savedOnExit) {
            finish();
        }
    }

    /**
     * Synchronized so two callers cannot set up the book at once. It passes the current viewPage
     * and the loaded lists to the offline helper, resets viewer settings with -1 for every
     * argument, and re-enables the side blank areas.
     */
    final synchronized void initOfflineViewer() {
        LogUtils.ts("OPENVIEWER_PROCESS", TAG, "initOfflineViewer");
        LogUtils.d(TAG, "in : mOfflineViewerHelper.initBook");
        offlineHelper.initBook(book, viewPage, pageList, tocList, htmlHelper);
        subMenuHelper.setViewerUserSetting(-1, -1, -1, -1);
        setWebViewSideBlank(false);
        LogUtils.te("OPENVIEWER_PROCESS", TAG, "initOfflineViewer");
    }

    public ArrayList<Toc> getTocList() {
        return tocList;
    }

    public ArrayList<Page> getPageList() {
        return pageList;
    }

    /**
     * Returns null once subMenuHelper is gone, which happens after onDestroy.
     */
    public ArrayList<Thumbnail> getThumbnailList() {
        if(subMenuHelper != null) {
            return subMenuHelper.getThumbnailList();
        }

        return null;
    }

    /**
     * Content type "2" sends the bookmarks to the comic bookmark handler. Every other type,
     * including null, uses the normal handler.
     */
    public void setUserBookmark(ArrayList<Bookmarks> userBookmark) {
        if (book.getContentType() != null && book.getContentType().equals("2")) {
            subMenuHelper.setUserComicBookmark(userBookmark);
        } else {
            subMenuHelper.setUserBookmark(userBookmark);
        }
    }

    /**
     * These three methods only start viewer scripts and return nothing. The highlight, bookmark
     * and position data come back through other calls, not as return values.
     */
    public void getUserHighlight() {
        JsHandler.loadJavascript(views.webView, "kf_mobile_getuserhilite");
    }

    public void getUserBookmark() {
        JsHandler.loadJavascript(views.webView, "kf_mobile_getuserbookmark");
    }

    public void getReflowReadPos() {
        JsHandler.loadJavascript(views.webView, "AppSaveLastPageInfo");
    }

    public void setWebViewSideBlank(boolean disable) {
        subMenuHelper.setWebViewSideBlank("", disable);
    }

    public void setUserHighLight(ArrayList<HighlightsNotes> datas) {
        subMenuHelper.setUserHighLight(datas);
    }

    public void setUserMemo(ArrayList<HighlightsNotes> datas) {
        subMenuHelper.setUserNote(datas);
    }

    public void showPopup(int menuId, Bundle bundle) {
        subMenuHelper.showPopup(menuId, bundle);
    }

    public void viewerMenuToggle() {
        subMenuHelper.toggle();
    }

    @Override
    public void closeContextMenu() {
        subMenuHelper.closeContextMenu();
    }

    public void closeSystemUI() {
        subMenuHelper.closeSystemUI();
    }

    public void closePopup() {
        subMenuHelper.closePopup();
    }

    /**
     * Uses performClick instead of changing the checked state, so the button's own click handling
     * stops playback.
     */
    public void stopSmilPlayBtn() {
        if (views.smilPlayButton.isChecked()) {
            views.smilPlayButton.performClick();
        }
    }

    public void showSelectMarker(int textStartX, int textStartY, int textEndX, int textEndY, int menuX, int menuY,
                                 String startId, String endId) {
        subMenuHelper.showSelectMarker(textStartX, textStartY, textEndX, textEndY, menuX, menuY, startId, endId);
    }

    public void openedContextMenu() {
        offlineHelper.opendContextMenu();
    }

    public void closedContextMenu() {
        offlineHelper.closedContextMenu();
    }

    public void searchText(String text) {
        htmlHelper.searchText(this, text, pageList);
    }

    public void resultSearchText(ArrayList<SearchResultListItem> results) {
        subMenuHelper.resultSearchText(results);
    }

    public void setSmilMenuVisibility(boolean isPlaying, boolean isAutoNext) {
        subMenuHelper.setSmilMenuVisibility(isPlaying, isAutoNext);
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
        subMenuHelper.setTotalPage(totalPage);
    }

    public WebView getWebView() {
        return views.webView;
    }

    public boolean isBookmarkSave() {
        return bookmarkSaved;
    }

    public boolean isHighlightSave() {
        return highlightSaved;
    }

    /**
     * Only asks the viewer script for its position. The save itself happens later in
     * saveUserReadPosToServer.
     */
    public void saveReflowReadPosToServer() {
        getReflowReadPos();
    }

    /**
     * Skips the move when the target is already the current page, and runs the move on the UI
     * thread.
     */
    public void gotoPage(final int pn) {
        if (viewPage != pn) {
            runOnUiThread(new GotoPageRunnable(this, pn));
        }
    }

    /**
     * The part before "#" is matched against page hrefs, and the first match is passed as a
     * 1-based page along with the split parts. "ch3.xhtml#p4" at list index 2 becomes page 3. An
     * href with no matching page does nothing.
     */
    public void gotoPage(final String href) {
        String[] hrefSplit = href.split("#");
        for (int i = 0; i < pageList.size(); i++) {
            if (pageList.get(i).getPageHref().equals(hrefSplit[0])) {
                runOnUiThread(new GotoPageAndIdRunnable(this, i + 1, hrefSplit));
                break;
            }
        }
    }

    /**
     * Sends the current viewPage back to the pager script and then schedules a reload.
     */
    public void reloadPage() {
        JsHandler.loadJavascript(views.webView, "kf_pagenater_gotoPageNum", viewPage);
        scheduleReload();
    }

    /**
     * In RTL books a "next" turn uses the backward animation. goPrevPage does the mirror image.
     */
    public void goNextPage() {
        if (Utils.isRtl(pageDirection)) {
            goPrevPageAnimated();
        } else {
            goNextPageAnimated();
        }
    }

    /**
     * Passes the URL to the viewer script and schedules a reload.
     */
    public void setMediaUrl(String contentsUrl) {
        JsHandler.loadJavascript(views.webView, "setMediaUrl", contentsUrl);
        scheduleReload();
    }

    /**
     * Ignored while a flip is running. With totalPage 10 in double-page mode, viewPage 8 passes (9
     * < 10) but 9 stops. In single mode, only viewPage 10 stops. An unknown total (-1) always
     * passes. The script is sent after the snapshot flip starts.
     */
    private void goNextPageAnimated() {
        LogUtils.ts("NEXT", TAG, "goNextPage");
        if (!FlipAnimation.getInstance().animating) {
            if (totalPage == -1
                    || (isDoublePageMode() ? viewPage + 1 < totalPage : viewPage != totalPage)) {
                if (Utils.isRtl(pageDirection)) {
                    FlipAnimation.getInstance().animateFlip(this, views.flipContainer, views.pageLayout, false);
                } else {
                    FlipAnimation.getInstance().animateFlip(this, views.flipContainer, views.pageLayout, true);
                }
                JsHandler.loadJavascript(views.webView, "kf_pagenater_goNextPage");
                scheduleReload();
                LogUtils.te("NEXT", TAG, "goNextPage");
            }
        }
    }

    /**
     * In portrait, only BOTH spreads show two pages. In landscape, AUTO does too.
     */
    public boolean isDoublePageMode() {
        Book.BookSpred bookSpred = book.getBookSpred();
        return Utils.getOrientation(this) == Configuration.ORIENTATION_PORTRAIT ?
                bookSpred == Book.BookSpred.BOTH :
                bookSpred == Book.BookSpred.BOTH || bookSpred == Book.BookSpred.AUTO;
    }

    public void goPrevPage() {
        if (Utils.isRtl(pageDirection)) {
            goNextPageAnimated();
        } else {
            goPrevPageAnimated();
        }
    }

    /**
     * The lower bound is 0 in double-page mode and 1 in single mode. At that bound RTL books show
     * a toast and nothing moves. The bound is checked only once totalPage is known, and the script
     * is sent only after the flip has started.
     */
    private void goPrevPageAnimated() {
        if (!FlipAnimation.getInstance().animating) {
            if (totalPage != -1) {
                if (isDoublePageMode()) {
                    if (viewPage == 0) {
                        if (Utils.isRtl(pageDirection)) {
                            String messageText = getResources().getString(R.string.warning_look_opposite_direction);
                            TabOnToast.show(this, messageText, 1000);
                        }
                        return;
                    }
                } else {
                    if (viewPage == 1) {
                        if (Utils.isRtl(pageDirection)) {
                            String messageText = getResources().getString(R.string.warning_look_opposite_direction);
                            TabOnToast.show(this, messageText, 1000);
                        }
                        return;
                    }
                }
            }

            if (Utils.isRtl(pageDirection)) {
                FlipAnimation.getInstance().animateFlip(this, views.flipContainer, views.pageLayout, true);
            } else {
                FlipAnimation.getInstance().animateFlip(this, views.flipContainer, views.pageLayout, false);
            }
            JsHandler.loadJavascript(views.webView, "kf_pagenater_goPrevPage");
            scheduleReload();
        }
    }

    public void playSmil() {
        subMenuHelper.setSmilPlayBtn(true);
        JsHandler.loadJavascript(views.webView, "playSmil");
    }

    public void toggleSideMenu() {
        subMenuHelper.toggleSideMenu();
    }

    public void setPrevPage(int prevPage) {
        this.prevPage = prevPage;
    }

    public int getPrevPage() {
        return prevPage;
    }

    public int getCurrentPageNum() {
        return viewPage;
    }

    public void setCurrentPageNum(int viewPage) {
        this.viewPage = viewPage;
    }

    /**
     * Always marks the view as movable. A move of "1" in landscape is rewritten to "0". Only
     * numeric move strings then update the page number in the sub menu.
     */
    public void goCurrentPage(String move) {
        setMovable(true);
        if (move.equals("1") && Utils.getOrientation(this) == Configuration.ORIENTATION_LANDSCAPE) {
            move = "0";
        }
        if (StringUtils.isNumeric(move)) {
            subMenuHelper.setCurrentPageNum();
        }
    }

    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        views.pageLayout.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    public void bookmarkPageCheck() {
        JsHandler.loadJavascript(views.webView, "bookmarkPageCheck");
    }

    public void setBookmarkButton(int full, int left, int right) {
        LogUtils.d("setBookmarkButton", "full:" + full + "   left:" + left + "   right:" + right);
        subMenuHelper.setBookmarkButton(full, left, right);
    }

    public void setLastReadPageInfoInReflow(LastReadPageInfoInReflow info) {
        lastReadPageInfo = info;
    }

    public void setSmilePlayButton(boolean isPlaying, boolean isAutoNext) {
        subMenuHelper.setSmilMenuPlayButton(isPlaying, isAutoNext);
    }

    public boolean getMovable() {
        return movable;
    }

    public void setMovable(boolean movable) {
        this.movable = movable;
    }

    public void resetThumbnail() {
        subMenuHelper.resetThumbnail();
    }

    public String getBaseUrl() {
        return book.getBaseUrl();
    }

    public boolean isVideoPlay() {
        return videoPlaying;
    }

    public boolean isWebViewTouchFromWrap() {
        return webViewTouchFromWrap;
    }

    public void setWebViewTouchFromWrap(boolean webViewTouchFromWrap) {
        LogUtils.d("setWebviewTouchFromWrap", " setWebviewTouchFromWrap" + webViewTouchFromWrap);
        this.webViewTouchFromWrap = webViewTouchFromWrap;
    }

    public boolean isVisibleSysUi() {
        return subMenuHelper.isVisibleSysUi();
    }

    public boolean isHighlightReady() {
        return highlightReady;
    }

    public void setHighlightReady(boolean highlightReady) {
        this.highlightReady = highlightReady;
    }

    public boolean isSmilPlayFromButton() {
        return subMenuHelper.isSmilPlayFromButton();
    }

    public void closeTextSelector() {
        runOnUiThread(new RemoveRangeSelectorRunnable(this));
    }

    public LastReadPageInfoInReflow getLoadedLastPageInfo() {
        return loadedLastPageInfo;
    }

    /**
     * Assigns page play orders by position. Results beyond the TOC's length are ignored for the
     * list but still passed to the sub menu helper.
     */
    public void setTocResult(ArrayList<Integer> pages) {
        for (int i = 0; i < pages.size(); i++) {
            int pagePlayOrder = pages.get(i);
            if (i < tocList.size()) {
                tocList.get(i).setPagePlayOrder(pagePlayOrder);
            }
        }

        if(subMenuHelper != null) {
            subMenuHelper.setTocResult(pages);
        }
    }

    public void showView(int id){
        findViewById(id).setVisibility(View.VISIBLE);
    }

    /**
     * A Global.BRIGHTNESS of 0 means not loaded yet, so the per-user preference is read. If that
     * is also 0, it is stored as 1.0 and used. The value then goes into the window attributes, not
     * system settings.
     */
    private void applyBrightness() {
        if (Global.BRIGHTNESS == 0.0f) {
            Global.BRIGHTNESS = PrefUtils.getFloat(this, "BRIGHTNESS_" + PrefUtils.getString(this, "USER_ID"));
            if (Global.BRIGHTNESS == 0.0f) {
                PrefUtils.setFloat(this, "BRIGHTNESS_" + PrefUtils.getString(this, "USER_ID"), 1.0f);
                Global.BRIGHTNESS = 1.0f;
            }
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = Global.BRIGHTNESS;
        getWindow().setAttributes(params);
    }

    /**
     * Starting playback hides the system UI on the UI thread. Stopping only clears the flag.
     */
    public void setVideoPlayState(boolean isPlaying) {
        if (isPlaying) {
            runOnUiThread(new CloseSystemUiRunnable(this));
        }
        videoPlaying = isPlaying;
    }

    public void stopAutoNextPageRunnable() {
        androidBridge.stopAutoNextPageRunnable();
    }

    public boolean hasSmilData() {
        return androidBridge.hasSmilData();
    }

    public void changeSmilPlayBtn(String playMode) {
        runOnUiThread(new ChangeSmilPlayBtnRunnable(this, playMode));
    }

    /**
     * The reply arrives as a GetUserReadPosEvent. An exception thrown while sending the request is
     * only printed.
     */
    private void requestUserReadPos() {
        LogUtils.ts("OPENVIEWER_PROCESS", TAG, "getUserReadPosToServer");
        try {
            TabOnRest.getUserReadPos(getContext(), userId, bookId, book.getInstalledBookVersion(),
                    new ReadPosCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.te("OPENVIEWER_PROCESS", TAG, "getUserReadPosToServer");
    }

    /**
     * A reflow book with no reported position saves nothing, marks savedOnExit and finishes.
     * Otherwise the local book row is updated and the position posted. readper uses integer
     * division, so page 37 of 120 gives 3700 / 120 = 30. Fixed books send move_kind "1" and the
     * page number; reflow books send "2" with the page, offset and type from lastReadPageInfo.
     */
    public void saveUserReadPosToServer() {
        LogUtils.ts("OPENVIEWER_PROCESS", TAG, "saveUserReadPosToServer", null);

        if (book.isFixedLayout() == 0 && lastReadPageInfo == null) {
            savedOnExit = true;
            if (dialog != null) {
                dialog.dismiss();
            }
                finish();
        } else {
            try {
                // This local userId, read from preferences, hides the field taken from the intent
                // for the database update below.
                String userId = PrefUtils.getString(this, "USER_ID");

                ContentValues values = new ContentValues();
                values.put("view_page", viewPage);
                if (getTotalPage() != -1) {
                    values.put("total_page", getTotalPage());
                }

                if (book.isFixedLayout() == 0 && lastReadPageInfo != null) {
                    values.put("view_page_offset", lastReadPageInfo.readmarkOffset);
                    values.put("view_page_type", lastReadPageInfo.readmarkType);
                    values.put("view_page_reflow", lastReadPageInfo.pPageNum);
                }

                String whereClause = "user_id = ? and book_id = ?";
                String[] selectionArgs = new String[]{userId, bookId};

                getContentResolver().update(BookTable.CONTENT_URI, values, whereClause, selectionArgs);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("productid", book.getProductId());
                jsonObject.put("ebookid", book.getBookId());
                jsonObject.put("userid", book.getUserId());
                jsonObject.put("modified_de", book.getBookVersion());
                if(totalPage == -1){
                    jsonObject.put("readper", 0);
                } else {
                    jsonObject.put("readper", (viewPage * 100 / totalPage));
                }

                if (book.isFixedLayout() == 1) {
                    jsonObject.put("offset_data", "");
                    jsonObject.put("move_kind", "1");
                    jsonObject.put("page_num", viewPage);
                    jsonObject.put("offset", 0);
                } else {
                    jsonObject.put("offset_data", lastReadPageInfo.readmarkType);
                    jsonObject.put("move_kind", "2");
                    jsonObject.put("page_num", lastReadPageInfo.pPageNum);
                    jsonObject.put("offset", lastReadPageInfo.readmarkOffset);

                    LogUtils.e(TAG, "=========================================================");
                    LogUtils.e(TAG, "saveUserReadPosToServer " + " [[ " + lastReadPageInfo.toString());
                    LogUtils.e(TAG, "=========================================================");
                }

                TabOnRest.saveUserReadPos(getContext(), jsonObject.toString(), new SaveReadPosCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.te("OPENVIEWER_PROCESS", TAG, "saveUserReadPosToServer", null);
        }
    }

    /**
     * The share menu is inflated only when a share intent exists. setShareIntent calls
     * invalidateOptionsMenu so this method runs again with the new intent.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(shareIntent != null) {
            getMenuInflater().inflate(R.menu.booknote_menu, menu);
            MenuItem shareItem = menu.findItem(R.id.menu_item_share);
            ShareActionProvider shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);
            shareActionProvider.setShareIntent(shareIntent);
        }

        return true;
    }

    private Intent shareIntent = null;

    public void setShareIntent(Intent shareIntent) {
        this.shareIntent = shareIntent;

        invalidateOptionsMenu();
    }

    /**
     * The home button closes any popup first. It then toggles the side menu on phones only, and
     * the item still goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                closePopup();
                if(Utils.isDevicePhone(this)) {
                    toggleSideMenu();
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /* ------------------------------------------------ Server ------------------------------------------------ */
    private AServer server;


    /**
     * Sorts by TOC play order: ascending for left-to-right books and descending for RTL. Orders 2
     * and 5 compare as -1 normally and as 1 in RTL, and equal orders compare as 0. The direction
     * is read on each comparison, so a sort uses whatever direction is current.
     */
    private static final class TocPlayOrderComparator implements Comparator<Toc> {
        private final EPubViewerActivity activity;

        public TocPlayOrderComparator(EPubViewerActivity activity) {

            this.activity = activity;
        }

        @Override
        public int compare(Toc lhs, Toc rhs) {
            return applyOrientation(lhs.getTocPlayOrder(), rhs.getTocPlayOrder());
        }

        private int applyOrientation(int lhsOrder, int rhsOrder) {
            return lhsOrder < rhsOrder ? (Utils.isRtl(activity.getCurrentPageDirection()) ? 1 : -1) :
                    lhsOrder > rhsOrder ? (Utils.isRtl(activity.getCurrentPageDirection()) ? -1 : 1) : 0;
        }
    }

    /**
     * A lazily created singleton shared by every viewer in the process. Its animating flag is what
     * keeps page turns from starting while a flip runs. getInstance has no locking, so it relies
     * on being called from the main thread.
     */
    public static class FlipAnimation {
        private static FlipAnimation instance;

        boolean animating;

        private FlipAnimation() {
            animating = false;
        }

        public static FlipAnimation getInstance() {
            if (instance == null) {
                instance = new FlipAnimation();
            }
            return instance;
        }

        /**
         * Both effects copy the page's drawing cache into an ImageView placed over the parent and
         * start 100 ms later. Effect 2 sets animating here and runs FlipStartRunnable. Effect 1
         * runs FlipRunnable and leaves animating to fadeOut. Any other effect value draws no
         * animation, though the caller still sends the page-turn script.
         */
        private void animateFlip(Context context, ViewGroup parent, View child, boolean direction) {
            String userId = PrefUtils.getString(context, "USER_ID");
            int flipEffect = PrefUtils.getInt(context, "FLIP_EFFECT_" + userId);
            if (flipEffect == 2) {
                child.invalidate();
                child.buildDrawingCache();

                ImageView sourceCopy = new ImageView(context);
                sourceCopy.setImageBitmap(child.getDrawingCache());

                parent.addView(sourceCopy);

                animating = true;
                (new Handler()).postDelayed(new FlipStartRunnable(this, context, sourceCopy, child, direction), 100);
            } else if (flipEffect == 1) {
                child.invalidate();
                child.buildDrawingCache();

                ImageView sourceCopy = new ImageView(context);
                sourceCopy.setImageBitmap(child.getDrawingCache());

                parent.addView(sourceCopy);
                (new Handler()).postDelayed(new FlipRunnable(this, context, sourceCopy), 100);
            }
        }

        /**
         * With display width 1080 and direction true, the snapshot slides from 0 to -1080 while
         * the live page slides in from 1080 to 0. Direction false mirrors this. Both animations
         * run 300 ms and keep their end state. Only the snapshot's listener reacts when it ends.
         */
        void animateTranslate(Context context, ImageView copy, View child, boolean direction) {
            int to = direction ? -Utils.getDisplayWidth(context) : Utils.getDisplayWidth(context);
            TranslateAnimation aniImage = new TranslateAnimation(
                    Animation.ABSOLUTE, 0.0f,
                    Animation.ABSOLUTE, to,
                    Animation.ABSOLUTE, 0.0f,
                    Animation.ABSOLUTE, 0.0f);

            aniImage.setDuration(300);
            aniImage.setFillEnabled(true);
            aniImage.setFillAfter(true);
            aniImage.setAnimationListener(new AnimationEndListener(this, copy, child));

            copy.clearAnimation();
            copy.startAnimation(aniImage);

            TranslateAnimation aniWeb = new TranslateAnimation(
                    Animation.ABSOLUTE, -to,
                    Animation.ABSOLUTE, 0.0f,
                    Animation.ABSOLUTE, 0.0f,
                    Animation.ABSOLUTE, 0.0f);

            aniWeb.setDuration(300);
            aniWeb.setFillEnabled(true);
            aniWeb.setFillAfter(true);

            child.clearAnimation();
            child.startAnimation(aniWeb);
        }

        /**
         * Sets animating before the fade starts, then fades the snapshot with the fade_out
         * resource. The end listener gets no page view, only the copy.
         */
        final void fadeOut(Context context, ImageView copy) {
            animating = true;
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_out);
            anim.setFillEnabled(true);
            anim.setFillAfter(true);
            anim.setAnimationListener(new AnimationEndListener(this, copy, null));
            copy.clearAnimation();
            copy.startAnimation(anim);
        }
    }
}
