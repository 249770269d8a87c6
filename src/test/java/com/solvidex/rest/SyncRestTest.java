/*
 * Each test saves per-user, per-book data through TabOnRest and reads it back through the matching
 * getter, or reads fixed data from the stub server. Every test uses its own book id, so records of
 * different tests on the shared server never mix.
 */
package com.solvidex.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.solvidex.model.Bookmarks;
import com.solvidex.rest.manager.NetworkClient;
import com.solvidex.rest.manager.TabOnRest;
import com.solvidex.rest.model.CallSNSResult;
import com.solvidex.rest.model.GetBookInfoResult;
import com.solvidex.rest.model.GetBookMarkDataResult;
import com.solvidex.rest.model.GetHighLightDataResult;
import com.solvidex.rest.model.GetUserReadPosResult;
import com.solvidex.rest.model.TabOnResult;

import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Reading data kept on the server per user and book, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncRestTest {
    private Application app;

    @BeforeClass
    public static void server() throws Exception {
        RestTestSupport.startServer();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void readPositionSavedThenReadBack() throws Exception {
        // page_num goes out as the number 12, yet the read-back is compared with the string "12".
        JSONObject pos = new JSONObject().put("userid", "demo").put("ebookid", "book-rp").put("productid", "p1")
                .put("modified_de", "1").put("readper", 40).put("offset_data", "").put("move_kind", "1")
                .put("page_num", 12).put("offset", 0);
        RestTestSupport.Answer<TabOnResult> save = new RestTestSupport.Answer<TabOnResult>();
        TabOnRest.saveUserReadPos(app, pos.toString(), save);
        // "000" is the error code of an accepted call.
        assertEquals("000", save.get().getErrorCode());
        RestTestSupport.Answer<GetUserReadPosResult> read = new RestTestSupport.Answer<GetUserReadPosResult>();
        TabOnRest.getUserReadPos(app, "demo", "book-rp", "1", read);
        assertEquals("12", read.get().getPageNum());
    }

    @Test
    public void highlightsSavedThenReadBack() throws Exception {
        JSONObject item = new JSONObject().put("page_id", "page3").put("hilite_text", "a marked line").put("color", "1");
        JSONObject data = new JSONObject().put("user_info", "demo").put("book_id", "book-hl").put("modified_de", "1")
                .put("hilite_data", new JSONArray().put(item));
        RestTestSupport.Answer<TabOnResult> save = new RestTestSupport.Answer<TabOnResult>();
        TabOnRest.saveHighLightData(app, data.toString(), save);
        assertEquals("000", save.get().getErrorCode());
        RestTestSupport.Answer<GetHighLightDataResult> read = new RestTestSupport.Answer<GetHighLightDataResult>();
        TabOnRest.getHighLightData(app, "demo", "book-hl", "1", read);
        // The result is turned back into JSON with Gson and searched as text, so the check does
        // not depend on the result class's getters.
        assertTrue(new Gson().toJson(read.get()).contains("a marked line"));
    }

    @Test
    public void bookmarksSavedThenReadBack() throws Exception {
        JSONObject item = new JSONObject().put("page_id", "page7").put("bookmark_text", "chapter two");
        JSONObject data = new JSONObject().put("user_info", "demo").put("book_id", "book-bm").put("modified_de", "1")
                .put("bookmark_data", new JSONArray().put(item));
        RestTestSupport.Answer<TabOnResult> save = new RestTestSupport.Answer<TabOnResult>();
        TabOnRest.saveBookMarkData(app, data.toString(), save);
        assertEquals("000", save.get().getErrorCode());
        RestTestSupport.Answer<GetBookMarkDataResult> read = new RestTestSupport.Answer<GetBookMarkDataResult>();
        TabOnRest.getBookMarkData(app, "demo", "book-bm", "1", read);
        ArrayList<Bookmarks> items = read.get().getItems();
        // Exactly one bookmark is expected, since book-bm is saved only by this test.
        assertEquals(1, items.size());
        assertEquals("chapter two", items.get(0).getBookmarkText());
    }

    @Test
    public void bookInfoRead() throws Exception {
        RestTestSupport.Answer<GetBookInfoResult> read = new RestTestSupport.Answer<GetBookInfoResult>();
        TabOnRest.getBookInfo(app, "sample-book-0001", "1", read);
        // The stub server supplies this title for sample-book-0001.
        assertEquals("A Sample Book", read.get().getTitle());
    }

    @Test
    public void snsShareAnswersSharePage() throws Exception {
        JSONObject share = new JSONObject().put("userid", "demo").put("ebookid", "book-sns").put("modified_de", "1")
                .put("ContentType", "1").put("comment", "worth+reading").put("share_content", "a+quoted+line").put("productid", "p1");
        RestTestSupport.Answer<CallSNSResult> answer = new RestTestSupport.Answer<CallSNSResult>();
        TabOnRest.callSNS(app, share.toString(), answer);
        String page;
        // Fetches the returned share page directly. The \A delimiter makes Scanner return the
        // whole stream as one token.
        try (Scanner in = new Scanner(new URL(answer.get().getSharePage()).openStream(), "UTF-8")) {
            page = in.useDelimiter("\\A").next();
        }
        assertTrue(page.contains("a quoted line"));
    }

    @Test
    public void pushStatusRead() throws Exception {
        final LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<Object>();
        // NetworkClient.Callback gives raw bytes, not a parsed result. An error is queued as a
        // Throwable, which next(queue, String.class) skips, so a failed call shows up as a 10 s
        // timeout.
        TabOnRest.getPushStatus(app, "demo", "0001", new NetworkClient.Callback() {
            @Override
            public void onSuccess(String url, Response res, byte[] rawData) {
                queue.add(new String(rawData));
            }

            @Override
            public void onError(String url, Throwable t) {
                queue.add(t);
            }
        });
        JSONObject setting = new JSONObject(RestTestSupport.next(queue, String.class)).getJSONObject("push_setting");
        assertEquals(1, setting.getInt("PUSH"));
    }
}
