/*
 * Tests the data the viewer reads back from the database. Page, TOC, bookmark and highlight rows
 * for u1/b1 are written through the content provider. Thumbnails come from a zip extracted by
 * ExtractUtils, and their play order is then set by image URL. The tests read everything back
 * through BookUtils, the thumbnail and bookmark utilities, or a raw cursor, and check the joins
 * between pages and TOC entries and between pages and thumbnails. They also check that rows of
 * another book or another user are left out of those joins.
 */
package com.solvidex.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import com.solvidex.TABONApplication;
import com.solvidex.db.table.BookmarkTable;
import com.solvidex.db.table.HighlightTable;
import com.solvidex.db.table.PagesTable;
import com.solvidex.db.table.ThumbnailTable;
import com.solvidex.db.table.TocTable;
import com.solvidex.db.util.BookUtils;
import com.solvidex.model.Bookmarks;
import com.solvidex.model.Page;
import com.solvidex.model.Thumbnail;
import com.solvidex.model.Toc;
import com.solvidex.utils.ExtractUtils;
import com.solvidex.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ViewerDataTest {

    private final TABONApplication app = (TABONApplication) RuntimeEnvironment.getApplication();

    /**
     * Puts u1/b1 first, so a pair naming user_id or book_id replaces them because ContentValues
     * keeps the last value per key. Every value is stored as text, for example play_order 2
     * becomes "2".
     */
    private void insert(android.net.Uri uri, Object... columnsAndValues) {
        ContentValues v = new ContentValues();
        v.put("user_id", "u1");
        v.put("book_id", "b1");
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            v.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        app.getContentResolver().insert(uri, v);
    }

    @Test
    public void tocPagesBookmarksHighlightsAndThumbnailsAreSavedAndReadBack() throws Exception {
        PrefUtils.setString(app, "USER_ID", "u1");
        BookUtils books = app.getDBManager().getBookUtils();
        for (int i = 1; i <= 3; i++) {
            insert(PagesTable.CONTENT_URI, "page_id", "page" + i, "play_order", i, "page_href", "p" + i + ".xhtml");
        }
        insert(TocTable.CONTENT_URI, "title", "One", "content_url", "p1.xhtml", "play_order", 1, "indent", 0);
        insert(TocTable.CONTENT_URI, "title", "Two", "content_url", "p2.xhtml#s2", "play_order", 2, "indent", 1);
        // No color is given, and the bookmark still reads back with color "blue".
        insert(BookmarkTable.CONTENT_URI, "page_id", "page2", "page_index", 2, "bookmark_text", "a mark", "offset", 5, "obj_id", "m1");
        insert(HighlightTable.CONTENT_URI, "page_id", "page1", "obj_id", "h1", "obj_type", "highlight", "start_offset", 3,
                "length", 4, "view_text", "word");
        File zip = new File(app.getCacheDir(), "b1_thumbnail.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[]{"thumbnail/page1.png", "thumbnail/page2.png"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(new byte[]{1, 2});
            }
        }

        // Extracting with THUMBNAIL type writes the images under u1/b1_temp/thumbnail, and the
        // extracted images then show up in the thumbnail list read below.
        assertTrue(new ExtractUtils.Builder().setContext(app).setUserId("u1").setBookId("b1")
                .setContentType(ExtractUtils.CONTENT_TYPE.THUMBNAIL).build().extract(zip.getPath()));
        assertTrue(new File(TABONApplication.getBookContentsDirectory() + "u1/b1_temp/thumbnail/page2.png").isFile());
        // Sets play_order on the thumbnail rows by matching image_url, so the ordered and "rtl"
        // reads below have an order to follow.
        for (int i = 1; i <= 2; i++) {
            ContentValues order = new ContentValues();
            order.put("play_order", i);
            app.getContentResolver().update(ThumbnailTable.CONTENT_URI, order, "image_url = ?", new String[]{"thumbnail/page" + i + ".png"});
        }

        List<String> pages = new ArrayList<>();
        // With 1 the pages come back in play_order; with 0 all three come back as well.
        for (Page page : books.loadPageList("u1", "b1", 1)) {
            pages.add(page.getPlayOrder() + " " + page.getPageId() + " " + page.getPageHref());
        }
        assertEquals("[1 page1 p1.xhtml, 2 page2 p2.xhtml, 3 page3 p3.xhtml]", pages.toString());
        assertEquals(3, books.loadPageList("u1", "b1", 0).size());

        List<String> tocs = new ArrayList<>();
        for (Toc toc : books.loadTocList("u1", "b1")) {
            tocs.add(toc.getTitle() + " " + toc.getTocPlayOrder() + " " + toc.getDepth() + " " + toc.getContentUrl());
        }
        assertEquals("[One 1 0 p1.xhtml, Two 2 1 p2.xhtml#s2]", tocs.toString());
        // The second TOC entry's URL p2.xhtml#s2 still joins to the page whose href is p2.xhtml,
        // giving page play order 2.
        assertEquals(2, books.loadTocListByPages("u1", "b1").get(1).getPagePlayOrder());

        ArrayList<Thumbnail> thumbnails = app.getDBManager().getThumbnailDBUtils().getThumbnailList("b1");
        assertEquals("thumbnail/page1.png", thumbnails.get(0).getImageUrl());
        assertTrue(thumbnails.get(0).isSelect());
        // The "rtl" list starts at play order 2, the reverse of the default order.
        assertEquals(2, app.getDBManager().getThumbnailDBUtils().getThumbnailList("b1", "rtl").get(0).getPlayOrder());

        ArrayList<Bookmarks> marks = app.getDBManager().getBookmarkUtils().getAllBookMarkList("u1", "b1");
        assertEquals(1, marks.size());
        assertEquals("page2 2 a mark 5 m1 blue", marks.get(0).getPageId() + " " + marks.get(0).getPageIndex() + " "
                + marks.get(0).getBookmarkText() + " " + marks.get(0).getOffset() + " " + marks.get(0).getObjId() + " "
                + marks.get(0).getColor());

        Cursor c = app.getContentResolver().query(HighlightTable.CONTENT_URI, null, "user_id = ? and book_id = ?",
                new String[]{"u1", "b1"}, null);
        assertTrue(c.moveToNext());
        assertEquals("h1 highlight 3 4 word", c.getString(c.getColumnIndex("obj_id")) + " " + c.getString(c.getColumnIndex("obj_type"))
                + " " + c.getInt(c.getColumnIndex("start_offset")) + " " + c.getInt(c.getColumnIndex("length")) + " "
                + c.getString(c.getColumnIndex("view_text")));
        c.close();
    }

    @Test
    public void tocByPagesJoinsOnlyThePagesOfItsBook() {
        // The b2 and u2 rows share page_id and href with b1's page but have play orders 5 and 6.
        // The join must return only play order 1.
        insert(PagesTable.CONTENT_URI, "page_id", "page1", "play_order", 1, "page_href", "p1.xhtml");
        insert(PagesTable.CONTENT_URI, "book_id", "b2", "page_id", "page1", "play_order", 5, "page_href", "p1.xhtml");
        insert(PagesTable.CONTENT_URI, "user_id", "u2", "page_id", "page1", "play_order", 6, "page_href", "p1.xhtml");
        insert(TocTable.CONTENT_URI, "title", "One", "content_url", "p1.xhtml", "play_order", 1, "indent", 0);

        ArrayList<Toc> tocs = app.getDBManager().getBookUtils().loadTocListByPages("u1", "b1");
        assertEquals(1, tocs.size());
        assertEquals(1, tocs.get(0).getPagePlayOrder());
    }

    /**
     * Thumbnails exist only for play orders 2 and 10. Page 1 must stay "NA" even though "10"
     * starts with "1".
     */
    @Test
    public void pageThumbnailsAreMatchedPastPageNine() throws Exception {
        for (int i = 1; i <= 10; i++) {
            insert(PagesTable.CONTENT_URI, "page_id", "page" + i, "play_order", i, "page_href", "p" + i + ".xhtml");
        }
        insert(ThumbnailTable.CONTENT_URI, "play_order", 2, "image_url", "t2.png");
        insert(ThumbnailTable.CONTENT_URI, "play_order", 10, "image_url", "t10.png");

        // The thumbnail URL is read by reflection from the private thumbnailImageUrl field.
        Field url = Page.class.getDeclaredField("thumbnailImageUrl");
        url.setAccessible(true);
        List<String> pages = new ArrayList<>();
        for (Page page : app.getDBManager().getBookUtils().loadPageList("u1", "b1", 1)) {
            pages.add(page.getPlayOrder() + " " + url.get(page));
        }
        assertEquals("[1 NA, 2 t2.png, 3 NA, 4 NA, 5 NA, 6 NA, 7 NA, 8 NA, 9 NA, 10 t10.png]", pages.toString());
    }
}
