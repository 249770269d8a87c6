/*
 * Tests of the EPUB viewer's overlay menus. They call the bridge methods the page would call and
 * read back the scripts the viewer sends, as recorded by ScriptRecordingWebView. Each test opens a
 * side-loaded book through the base class, feeds JSON in the page's shape, and idles the main
 * looper so posted UI work runs. It then checks views, adapters and the last recorded script. The
 * helpers render list and grouped-list contents as strings, so one assertEquals checks both order
 * and grouping.
 */
package com.solvidex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rhk.ebook.R;
import com.solvidex.TABONApplication;
import com.solvidex.activity.viewer.SubMenuHelper;
import com.solvidex.model.Thumbnail;
import com.solvidex.model.Toc;
import com.solvidex.utils.Utils;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The overlay menus of the EPUB viewer: tap toggling, the contents panel, the thumbnails of a
 * fixed-layout book, bookmarks and the book-note lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScriptRecordingWebView.class)
public class ViewerMenusTest extends ViewerTestBase {

    @Test
    public void tappingThePageShowsAndHidesTopBottomAndSideMenus() throws Exception {
        open("mn1", "urn:menus:tap");
        SubMenuHelper.Holder h = activity.subMenuHelper.mH;
        // Right after opening, all three overlays are hidden.
        assertFalse(h.sysUiHiderTop.isVisible() || h.sysUiHiderBottom.isVisible() || h.sysUiHiderRightMenu.isVisible());

        tap();
        assertTrue(h.sysUiHiderTop.isVisible() && h.sysUiHiderBottom.isVisible() && h.sysUiHiderRightMenu.isVisible());
        // A translation of 0 means the slide-ins reached their rest position; the one-second idle
        // in tap lets them finish.
        assertEquals("0.0 0.0 0.0", h.lnaMenuTop.getTranslationY() + " " + h.lnaMenuBottom.getTranslationY() + " " + h.lnaMenuRight.getTranslationX());

        tap();
        assertFalse(h.sysUiHiderTop.isVisible() || h.sysUiHiderBottom.isVisible() || h.sysUiHiderRightMenu.isVisible());
        // When hidden, the right menu is moved off screen with a positive X translation rather
        // than left at 0.
        assertTrue(h.lnaMenuRight.getTranslationX() > 0);
    }

    @Test
    public void tocPanelListsTheBookTocAndATapGoesToThatPage() throws Exception {
        open("mn2", "urn:menus:toc");
        // The page reports only page numbers; the titles One and Two checked below are not in this
        // JSON.
        bridge.SetTocTable("[{\"page_num\":1},{\"page_num\":2}]");
        idle();

        sideButton(R.id.ibtn_menu_toc).performClick();
        idle();
        assertTrue(activity.subMenuHelper.mH.sysUiHiderTOC.isVisible());
        ListView list = (ListView) activity.findViewById(R.id.lst_contentsView_tab1);
        assertEquals("[One, Two]", titles(list));
        assertEquals("Book mn2", text(R.id.tv_book_title));

        // Position 1 is the second entry (page 2). For this book the script names both the page
        // number and the entry's id.
        list.performItemClick(null, 1, 1);
        idle();
        assertEquals("kf_pagenater_gotoPageNumAndId(2,'t2')", ScriptRecordingWebView.last());
        assertFalse(activity.subMenuHelper.mH.sysUiHiderTOC.isVisible());
    }

    @Test
    public void fixedLayoutBookWithoutThumbnailsListsItsTocAndGoesToThePage() throws Exception {
        ViewerTestBooks.sideLoad(ctx, "mn6", "urn:menus:fixedtoc", false, true);
        // Removes the thumbnail folder the side-load created (book contents dir + user + cleaned
        // id + /thumbnail), so this fixed-layout book falls back to its TOC list.
        FileUtils.deleteDirectory(new File(TABONApplication.getBookContentsDirectory() + USER + "/"
                + Utils.removeSpecialWord("urn:menus:fixedtoc") + "/thumbnail"));
        start("urn:menus:fixedtoc");
        bridge.SetTocTable("[{\"page_num\":1},{\"page_num\":2}]");
        idle();

        sideButton(R.id.ibtn_menu_toc).performClick();
        ListView list = (ListView) activity.findViewById(R.id.lst_contentsView_tab1);
        assertEquals("[One, Two]", titles(list));
        list.performItemClick(null, 1, 1);
        idle();
        // Here the fixed-layout book navigates by page number alone, unlike the reflowable case
        // above, which also passes an id.
        assertEquals("kf_pagenater_gotoPageNum(2)", ScriptRecordingWebView.last());
    }

    @Test
    public void thumbnailStripAndGridListTheThumbnailsAndATapGoesToThePage() throws Exception {
        ViewerTestBooks.sideLoad(ctx, "mn3", "urn:menus:thumbs", false, true);
        start("urn:menus:thumbs");
        bridge.SetCurrentPageNum("1");
        idle();

        LinearLayout strip = (LinearLayout) activity.findViewById(R.id.lna_thumbnail_list);
        // One child per thumbnail; the book has three pages.
        assertEquals(3, strip.getChildCount());
        // Child index 2 is the third thumbnail, so the script goes to page 3.
        strip.getChildAt(2).findViewById(R.id.img_thumb).performClick();
        idle();
        assertEquals("kf_pagenater_gotoPageNum(3)", ScriptRecordingWebView.last());

        activity.findViewById(R.id.img_thumbnail_List).performClick();
        idle();
        assertTrue(activity.subMenuHelper.mH.sysUiHiderThumbnail.isVisible());
        GridView grid = (GridView) activity.findViewById(R.id.thumbnail_list);
        List<Integer> pages = new ArrayList<Integer>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            pages.add(((Thumbnail) grid.getAdapter().getItem(i)).getPlayOrder());
        }
        assertEquals("[1, 2, 3]", pages.toString());
        // Adapter index 1 holds play order 2. performItemClick takes the clicked view, so one is
        // built from the adapter.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);
        idle();
        assertEquals("kf_pagenater_gotoPageNum(2)", ScriptRecordingWebView.last());
        // Choosing a page also closes the grid panel.
        assertFalse(activity.subMenuHelper.mH.sysUiHiderThumbnail.isVisible());
    }

    @Test
    public void bookmarkToggleAndNotesPopupListGroupedUnderTocAndDelete() throws Exception {
        open("mn4", "urn:menus:notes");
        View mark = activity.findViewById(R.id.chk_bookmark_right);
        // Each click flips the bookmark: the first adds it, the second removes it.
        mark.performClick();
        assertEquals("addBookmark('full')", ScriptRecordingWebView.last());
        mark.performClick();
        assertEquals("removeBookmark('full')", ScriptRecordingWebView.last());

        sideButton(R.id.ibtn_menu_note).performClick();
        idle();
        // Opening the notes panel asks the page for bookmarks, and the next line answers as the
        // page would.
        assertTrue(ScriptRecordingWebView.SCRIPTS.contains("kf_mobile_getuserbookmark()"));
        bridge.Getuserbookmark("[" + bookmark("bm_1_1500000000000", "p1") + "," + bookmark("bm_3_1500000000000", "p3") + "]");
        idle();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.lst_note);
        // Bookmarks are grouped under the TOC entry of their page: p1 under One, p3 under Two. Row
        // titles are the URL-decoded bookmark_text, so Page%201 shows as Page 1.
        assertEquals("{One=[Page 1], Two=[Page 3]}", groups(list.getExpandableListAdapter()));

        // A plain highlight on p1 and a memo on p3. Memo text arrives URL-encoded, as with
        // see%20this.
        bridge.Getuserhilite("[" + note("hl_1_1500000000000", "highlight", "", "p1") + "," + note("hl_3_1500000000000", "memo", "see%20this", "p3") + "]");
        idle();
        ((TextView) activity.findViewById(R.id.rbtn_booknote_highlight)).performClick();
        // Each filter keeps only its own type. The row title is the note's view_text, Page, not
        // its memo.
        assertEquals("{One=[Page]}", groups(list.getExpandableListAdapter()));
        ((TextView) activity.findViewById(R.id.rbtn_booknote_memo)).performClick();
        assertEquals("{Two=[Page]}", groups(list.getExpandableListAdapter()));

        // With the memo filter on, group 0 row 0 is the only memo. Deleting it sends its del_url
        // script and leaves the empty-list text showing.
        View row = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        row.findViewById(R.id.img_del).performClick();
        assertEquals("kf_mobile_delhighlight('hl_3_1500000000000')", ScriptRecordingWebView.last());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_note_none).getVisibility());
    }

    @Test
    public void shareAllMemosBuildsItsSendText() throws Exception {
        open("mn5", "urn:menus:share");
        sideButton(R.id.ibtn_menu_note).performClick();
        bridge.Getuserhilite("[" + note("hl_1_1500000000000", "memo", "first", "p1") + "," + note("hl_3_1500000000000", "memo", "second%20one", "p3") + "]");
        idle();

        ((TextView) activity.findViewById(R.id.rbtn_booknote_memo)).performClick();
        idle();
        // The share item in the toolbar appears once the memo list is active.
        assertTrue(((Toolbar) activity.findViewById(R.id.appbar)).getMenu().findItem(R.id.menu_item_share).isVisible());
        Intent send = activity.subMenuHelper.mMemoAdapter.getShareIntent();
        assertEquals(Intent.ACTION_SEND + " text/plain", send.getAction() + " " + send.getType());
        // Each memo gives its quoted view_text, a newline, its URL-decoded memo and a newline, and
        // a blank line separates memos. "second%20one" becomes "second one".
        assertEquals("\"Page\"\nfirst\n\n\"Page\"\nsecond one\n", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private View sideButton(int id) {
        return activity.subMenuHelper.mH.lnaMenuRight.findViewById(id);
    }

    private void tap() {
        // A down and an up at the same point 50 ms apart read as a tap, not a drag or long press.
        // The one-second idle lets the toggle and its animations end.
        long now = SystemClock.uptimeMillis();
        webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
        webView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Reads the Toc titles straight from the adapter rather than from rendered rows.
     */
    private static String titles(ListView list) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((Toc) list.getAdapter().getItem(i)).getTitle());
        }
        return titles.toString();
    }

    /** The list as shown: each group's title with the titles of its rows. */
    private static String groups(ExpandableListAdapter adapter) {
        StringBuilder s = new StringBuilder("{");
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            s.append(g > 0 ? ", " : "").append(((Toc) adapter.getGroup(g)).getTitle()).append("=[");
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // Builds each row without a parent and reads txt_title as it would be shown.
                View row = adapter.getChildView(g, c, false, null, null);
                s.append(c > 0 ? ", " : "").append(((TextView) row.findViewById(R.id.txt_title)).getText());
            }
            s.append("]");
        }
        return s.append("}").toString();
    }

    private static String bookmark(String id, String page) {
        // The page number comes from page.substring(1), so "p3" gives 3. The page argument must be
        // a single letter followed by digits.
        return "{\"obj_id\":\"" + id + "\",\"page_id\":\"" + page + "\",\"bookmark_kind\":\"full\",\"bookmark_text\":\"Page%20"
                + page.substring(1) + "\",\"color\":\"\",\"offset\":0,\"link_url\":\"kf_pagenater_gotoPageNum(" + page.substring(1)
                + ")\",\"del_url\":\"kf_mobile_delbookmark('" + id + "')\"}";
    }

    /** A highlight or memo as the page reports it (for a book whose id is set by the caller's open). */
    String note(String id, String type, String memo, String page) {
        // book_id is read from the open activity, so this may only be called after open.
        return "{\"obj_id\":\"" + id + "\",\"obj_type\":\"" + type + "\",\"memo\":\"" + memo + "\",\"page_id\":\"" + page + "\","
                + "\"book_id\":\"" + activity.book.getBookId() + "\","
                + "\"color\":\"rgba(175,234,240,0.5)\",\"start_offset\":0,\"length\":4,\"view_text\":\"Page\","
                + "\"link_url\":\"kf_pagenater_gotoPageNum(" + page.substring(1) + ")\",\"del_url\":\"kf_mobile_delhighlight('" + id + "')\"}";
    }
}
