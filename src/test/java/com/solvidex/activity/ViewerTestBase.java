/*
 * Shared fixture for the viewer tests under Robolectric. The REST test server starts once per
 * class, and each test sets the current user and clears the recorded scripts. open or start then
 * side-loads a book and drives the activity until the bridge can be used. start must run before
 * baseUrl, text, rows or any bridge call, because those read the activity and bridge that it sets.
 * tearDown pauses, stops and destroys the activity only when a test started one, and idle and
 * waitFor advance the main looper so that posted work and server replies get handled.
 */
package com.solvidex.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvidex.TABONApplication;
import com.solvidex.activity.viewer.AndroidBridge;
import com.solvidex.model.Book;
import com.solvidex.rest.RestTestSupport;
import com.solvidex.utils.PrefUtils;
import com.solvidex.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The EPUB viewer on a side-loaded book, against stubs/server: opens the book and offers what the
 * viewer tests share. No page script runs; tests call the bridge as the page would and look at the
 * scripts Java runs in the WebView (ScriptRecordingWebView).
 */
abstract class ViewerTestBase {
    /**
     * The same id is stored as the USER_ID preference, sent as the intent extra and used in the
     * rows filter, so all three stay aligned.
     */
    static final String USER = "demo";

    Context ctx;
    ActivityController<EPubViewerActivity> controller;
    EPubViewerActivity activity;
    WebView webView;
    AndroidBridge bridge;

    @BeforeClass
    public static void server() throws Exception {
        RestTestSupport.startServer();
    }

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        PrefUtils.setString(ctx, "USER_ID", USER);
        // SCRIPTS is static and outlives a test, so clearing it here keeps one test's recorded
        // scripts out of the next.
        ScriptRecordingWebView.SCRIPTS.clear();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    void open(String name, String bookId) throws Exception {
        open(name, bookId, false);
    }

    /** Side-loads the book, starts the viewer and waits until it loads the viewer page, then tells it the page loaded. */
    void open(String name, String bookId, boolean drm) throws Exception {
        ViewerTestBooks.sideLoad(ctx, name, bookId, drm);
        start(bookId);
    }

    /** Starts the viewer on a book already side-loaded. */
    void start(String bookId) throws Exception {
        // mkdirs does nothing when the directory already exists, so starting the viewer more than
        // once in a test does not fail here.
        new File(TABONApplication.getViewerDirectory()).mkdirs();
        Utils.checkCSS(ctx);
        Utils.checkViewer(ctx);
        Intent intent = new Intent(ctx, EPubViewerActivity.class).putExtra("USER_ID", USER).putExtra("BOOK_ID", bookId);
        controller = Robolectric.buildActivity(EPubViewerActivity.class, intent).setup();
        activity = controller.get();
        webView = activity.getWebView();
        // The activity may load its page either by URL or through loadDataWithBaseURL, so the wait
        // ends on whichever of the two the shadow records first.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(webView).getLastLoadedUrl() != null || shadowOf(webView).getLastLoadDataWithBaseURL() != null;
            }
        });
        // Robolectric never finishes a page load by itself, so onPageFinished is called by hand.
        // The URL passed is null when the page came through loadDataWithBaseURL.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        // The bridge is looked up under the name "android" after onPageFinished, so the tests call
        // the same object the page script would.
        bridge = (AndroidBridge) shadowOf(webView).getJavascriptInterface("android");
        idle();
    }

    String baseUrl() {
        Book book = activity.book;
        return book.getBaseUrl();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns one string per row of the current user's current book, ordered by _id, with the
     * chosen columns joined by single spaces and the rows in List.toString form. For example,
     * columns "a","b" over two rows give "[a1 b1, a2 b2]".
     */
    String rows(android.net.Uri uri, String... columns) {
        List<String> rows = new ArrayList<String>();
        try (Cursor c = ctx.getContentResolver().query(uri, null, "user_id = ? and book_id = ?",
                new String[]{USER, activity.book.getBookId()}, "_id")) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (String column : columns) {
                    row.append(row.length() > 0 ? " " : "").append(c.getString(c.getColumnIndex(column)));
                }
                rows.add(row.toString());
            }
        }
        return rows.toString();
    }

    /**
     * Drops the prefix and the last character, for example strip("go(3)", "go(") gives "3". The
     * call string must start with the prefix and end with one closing character.
     */
    static String strip(String call, String prefix) {
        return call.substring(prefix.length(), call.length() - 1);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers of the server arrive on other threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 15 s. The condition is checked before each 20 ms sleep, so a condition
        // that already holds returns without idling, and the assertion fails with "timed out" once
        // the deadline passes.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }
}
