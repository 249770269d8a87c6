/*
 * Tests the EPUB viewer activity through the scripts it sends and the data it stores. Each test
 * opens a side-loaded book with open, then plays the page's part by calling methods on bridge, and
 * checks what ScriptRecordingWebView recorded, the rows in the content provider, what the stub
 * server stored through TabOnRest, and what AServer answers over HTTP. Work that finishes in the
 * background is checked with waitFor, which keeps asking the server until the condition holds. The
 * small helpers at the end build note JSON and make plain HTTP requests to AServer's port.
 */
package com.solvidex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;
import android.view.KeyEvent;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.rhk.ebook.R;
import com.solvidex.TABONApplication;
import com.solvidex.activity.viewer.HtmlHelper;
import com.solvidex.db.table.BookTable;
import com.solvidex.db.table.BookmarkTable;
import com.solvidex.db.table.HighlightTable;
import com.solvidex.model.Toc;
import com.solvidex.rest.RestTestSupport;
import com.solvidex.rest.manager.TabOnRest;
import com.solvidex.rest.model.GetBookMarkDataResult;
import com.solvidex.rest.model.GetHighLightDataResult;
import com.solvidex.rest.model.GetUserReadPosResult;
import com.solvidex.rest.model.TabOnResult;
import com.solvidex.server.AServer;
import com.solvidex.utils.PrefUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The EPUB viewer on a side-loaded book, against stubs/server. No page script runs here: the
 * tests call the bridge as the page would and look at the scripts Java runs in the WebView.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScriptRecordingWebView.class)
public class EPubViewerActivityTest extends ViewerTestBase {
    @Test
    public void opensBookInViewerPageAndServesItsFilesOverHttp() throws Exception {
        // The per-user font setting is stored before open, so it is in place when the viewer
        // builds the setSetting script checked below.
        PrefUtils.setInt(ctx, "FONT_" + USER, 2);
        open("zq1", "urn:book:open");

        // The viewer page loads from the viewer folder as a file URL, while the book's own files
        // are also served over HTTP, as checked further down.
        assertEquals("file://" + TABONApplication.getViewerDirectory() + "offlineviewer/reflow.html", shadowOf(webView).getLastLoadedUrl());
        // The recorded init call, with its prefix passed to strip, is parsed as the JSON object
        // given to it.
        JSONObject init = new JSONObject(strip(ScriptRecordingWebView.find("kf_mobile_initbook("), "kf_mobile_initbook("));
        assertEquals("file://" + baseUrl(), init.getString("base_url"));
        assertEquals("p1.smil", init.getJSONArray("pages").getJSONObject(0).getString("smil"));
        // TOC targets are page files in book order, the second keeping its fragment.
        assertEquals("[\"p1.xhtml\",\"p2.xhtml#t2\"]", init.getJSONArray("toc").toString());
        assertNotNull(ScriptRecordingWebView.find("setMediaUrl('http://localhost:" + AServer.getServerPort() + baseUrl() + "')"));
        assertNotNull(ScriptRecordingWebView.find("init_frame_size(0,0,"));
        assertTrue(ScriptRecordingWebView.find("setSetting(").endsWith(",'KoPubBatangMedium',1.8)"));

        assertEquals(200, status(baseUrl() + "p2.xhtml"));
        assertTrue(get(baseUrl() + "p2.xhtml").contains("Page 2"));
        assertEquals(404, status(TABONApplication.getViewerDirectory() + "offlineviewer/reflow.html"));
        // The reflow page built into HtmlHelper, once Base64-decoded, must define
        // kf_mobile_initbook and must not load viewer.js from a separate file.
        String fallback = new String(Base64.decode(new HtmlHelper(activity).getReflow(), 0), "UTF-8");
        assertTrue(fallback.contains("function kf_mobile_initbook(") && !fallback.contains("src=\"viewer.js\""));
    }

    @Test
    public void drmMarkedBookDoesNotOpenItsContent() throws Exception {
        // Opened with the DRM flag, p1 is refused over HTTP with 403 and answered through the
        // WebView client with an empty body, while p2 is still served.
        open("zq2", "urn:book:locked", true);

        assertEquals(403, status(baseUrl() + "p1.xhtml"));
        WebResourceResponse page = shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, "file://" + baseUrl() + "p1.xhtml");
        assertEquals(0, page.getData().available());
        assertEquals(200, status(baseUrl() + "p2.xhtml"));
    }

    @Test
    public void pagesTurnFromKeysButtonAndSeekBarAndReportedPageUpdatesNavigation() throws Exception {
        open("zq3", "urn:book:turn");
        SeekBar seek = (SeekBar) activity.findViewById(R.id.sek_navi);

        // Page n sits at seek progress n-1, so 3 pages give a maximum of 2.
        bridge.SetTotalPageCount("3");
        bridge.SetTocTable("[{\"page_num\":1},{\"page_num\":2}]");
        bridge.SetCurrentPageNum("1");
        bridge.SetCurrentPageNum("1");
        idle();
        assertEquals(2, seek.getMax());
        assertEquals("3", text(R.id.txt_total_page));

        // Volume up turns forward and volume down turns back.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals("kf_pagenater_goNextPage()", ScriptRecordingWebView.last());
        bridge.SetCurrentPageNum("2");
        idle();
        assertEquals(1, seek.getProgress());
        // After page 2 is reported, the navigation text shows the label of its TOC entry and the
        // viewer asks the page whether it is bookmarked.
        assertEquals("Two", text(R.id.txt_navi));
        assertEquals("bookmarkPageCheck()", ScriptRecordingWebView.last());

        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals("kf_pagenater_goPrevPage()", ScriptRecordingWebView.last());
        // No page report followed the volume-down key, so the current page is still 2 and the
        // button goes to page 1 by number instead of calling goPrevPage.
        activity.findViewById(R.id.img_prev_page).performClick();
        idle();
        assertEquals("kf_pagenater_gotoPageNum(1)", ScriptRecordingWebView.last());
        seek.setProgress(2);
        // The jump happens only when the touch ends; progress 2 becomes page 3.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        idle();
        assertEquals("kf_pagenater_gotoPageNum(3)", ScriptRecordingWebView.last());
    }

    @Test
    public void tocPlayOrdersComeFromSetTocTable() throws Exception {
        open("zq4", "urn:book:toc");

        // Of three entries for pages 1, 3 and 7, only the first two end up in the TOC list.
        bridge.SetTocTable("[{\"page_num\":1},{\"page_num\":3},{\"page_num\":7}]");
        idle();

        List<Integer> orders = new ArrayList<Integer>();
        for (Toc toc : activity.getTocList()) {
            orders.add(toc.getPagePlayOrder());
        }
        assertEquals("[1, 3]", orders.toString());
        assertEquals("AppSetPageInfo()", ScriptRecordingWebView.last());
    }

    @Test
    public void tocEntriesOfOnePlayOrderCompareEqual() {
        // A comparator built with null must return 0 for two empty entries rather than fail.
        assertEquals(0, new TocPlayOrderComparator(null).compare(new Toc(), new Toc()));
    }

    @Test
    public void bookmarksFromPageAreStoredSentAndListed() throws Exception {
        open("zq5", "urn:book:marks");

        // The bookmark is sent as the page would send it; its text stays URL-encoded, as Page%202,
        // in the stored row.
        bridge.Getuserbookmark("[{\"obj_id\":\"bm1\",\"page_id\":\"p2\",\"bookmark_kind\":\"full\",\"bookmark_text\":\"Page%202\","
                + "\"color\":\"\",\"offset\":0,\"page_index\":2,\"link_url\":\"kf_pagenater_gotoPageNum(2)\"}]");
        idle();

        assertEquals("[p2 Page%202 kf_pagenater_gotoPageNum(2)]", rows(BookmarkTable.CONTENT_URI, "page_id", "bookmark_text", "link_url"));
        // The upload to the server completes later, so the stub server is asked again until it
        // returns bm1.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                RestTestSupport.Answer<GetBookMarkDataResult> sent = new RestTestSupport.Answer<GetBookMarkDataResult>();
                TabOnRest.getBookMarkData(ctx, USER, "urn:book:marks", "1", sent);
                return new Gson().toJson(sent.get()).contains("\"obj_id\":\"bm1\"");
            }
        });
        // One bookmark gives one child in the sub menu's bookmark list.
        assertEquals(1, activity.subMenuHelper.mBookmarkAdapter.getChildrenCount());
    }

    @Test
    public void highlightsAndMemosFromPageAreStoredSentAndListed() throws Exception {
        open("zq6", "urn:book:notes");

        // A highlight and a memo arrive in one call; they are stored as two rows but listed by
        // separate adapters, one child each.
        bridge.Getuserhilite("[" + note("h1", "highlight", "") + "," + note("m1", "memo", "see%20this") + "]");
        idle();

        assertEquals("[h1 highlight , m1 memo see%20this]", rows(HighlightTable.CONTENT_URI, "obj_id", "obj_type", "memo"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                RestTestSupport.Answer<GetHighLightDataResult> sent = new RestTestSupport.Answer<GetHighLightDataResult>();
                TabOnRest.getHighLightData(ctx, USER, "urn:book:notes", "1", sent);
                String json = new Gson().toJson(sent.get());
                return json.contains("\"h1\"") && json.contains("see%20this");
            }
        });
        assertEquals(1, activity.subMenuHelper.mHighlightAdapter.getChildrenCount());
        assertEquals(1, activity.subMenuHelper.mMemoAdapter.getChildrenCount());
    }

    @Test
    public void smilFileGivesPageItsClips() throws Exception {
        open("zq7", "urn:book:smil");

        // The smil path arrives as a file URL under the book's base; the answer lists each clip
        // with begin, end and audio file, then the clip ids in order.
        bridge.GetSmilInfoForReflow("{\"smilPath\":\"file://" + baseUrl() + "p1.smil\"}");
        idle();

        assertEquals("initSmilInfoForReflow([[{\"id\":\"t1\",\"begin\":\"0.0\",\"end\":\"1.5\",\"src\":\"a1.mp3\"},"
                + "{\"id\":\"t2\",\"begin\":\"1.5\",\"end\":\"3.0\",\"src\":\"a1.mp3\"}],[\"t1\",\"t2\"]])",
                ScriptRecordingWebView.find("initSmilInfoForReflow("));
    }

    @Test
    public void readPositionComesFromServerAndIsSavedOnExit() throws Exception {
        // The position is saved on the stub server first, so opening must take page 2 and offset
        // 40 from it.
        RestTestSupport.Answer<TabOnResult> saved = new RestTestSupport.Answer<TabOnResult>();
        TabOnRest.saveUserReadPos(ctx, new JSONObject().put("userid", USER).put("ebookid", "urn:book:pos")
                .put("page_num", 2).put("offset", 40).put("offset_data", "scroll").toString(), saved);
        assertEquals("000", saved.get().getErrorCode());
        open("zq8", "urn:book:pos");

        JSONObject init = new JSONObject(strip(ScriptRecordingWebView.find("kf_mobile_initbook("), "kf_mobile_initbook("));
        assertEquals(2, init.getInt("view_page"));
        assertEquals(40, init.getInt("offset"));

        // The page reports page 3 at offset 12 before the user leaves.
        bridge.SaveLastPageInfo("{\"p_page_num\":3,\"readmarkType\":\"scroll\",\"readmarkOffset\":12,\"read_per\":100}");
        activity.onBackPressed();
        activity.onBackPressed();
        // Saving on exit completes later, so the test waits until the activity finishes before
        // reading the rows.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });

        // Both the local row and the server record take the last reported position, 3 and 12, not
        // the 2 and 40 the book opened at.
        assertEquals("[3 12 scroll]", rows(BookTable.CONTENT_URI, "view_page_reflow", "view_page_offset", "view_page_type"));
        RestTestSupport.Answer<GetUserReadPosResult> read = new RestTestSupport.Answer<GetUserReadPosResult>();
        TabOnRest.getUserReadPos(ctx, USER, "urn:book:pos", "1", read);
        GetUserReadPosResult pos = read.get();
        assertEquals("3 12", pos.getPageNum() + " " + pos.getOffset());
    }

    /**
     * Every note sits on page p1 of urn:book:notes with the same range and color, so only id, type
     * and memo tell them apart.
     */
    private static String note(String id, String type, String memo) {
        return "{\"obj_id\":\"" + id + "\",\"obj_type\":\"" + type + "\",\"memo\":\"" + memo + "\",\"page_id\":\"p1\","
                + "\"book_id\":\"urn:book:notes\",\"color\":\"blue\",\"start_offset\":0,\"length\":4,\"view_text\":\"Page\",\"page_index\":1}";
    }

    private static HttpURLConnection connect(String path) throws IOException {
        // Requests go straight to AServer's port with the path as given, so the book paths from
        // baseUrl() reach its files.
        return (HttpURLConnection) new URL("http://127.0.0.1:" + AServer.getServerPort() + path).openConnection();
    }

    private static int status(String path) throws IOException {
        // getResponseCode returns an error status such as 403 or 404 without throwing.
        return connect(path).getResponseCode();
    }

    private static String get(String path) throws IOException {
        // getInputStream throws on an error status, so get suits only paths that answer 200.
        try (InputStream in = connect(path).getInputStream()) {
            return IOUtils.toString(in, "UTF-8");
        }
    }
}
