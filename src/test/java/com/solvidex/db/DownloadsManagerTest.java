/*
 * Tests DownloadsManager on two kinds of rows. Download_Table rows are added, listed, moved
 * through statuses and removed. Book_Table rows in the download queue must keep their content type
 * while their status, percent and file path change. Each test sets USER_ID first, so the manager
 * reads the lists for u1.
 */
package com.solvidex.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import com.solvidex.TABONApplication;
import com.solvidex.db.table.BookTable;
import com.solvidex.db.table.DownloadTable;
import com.solvidex.model.Book;
import com.solvidex.model.Book.BookStatus;
import com.solvidex.model.DownloadItem;
import com.solvidex.storage.DownloadStatusCode;
import com.solvidex.storage.DownloadsManager;
import com.solvidex.utils.DeployPhaseUtils;
import com.solvidex.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DownloadsManagerTest {

    private final TABONApplication app = (TABONApplication) RuntimeEnvironment.getApplication();

    @Test
    public void downloadRowIsWrittenReadBackAndFollowsItsStatus() {
        PrefUtils.setString(app, "USER_ID", "u1");
        DownloadsManager downloads = new DownloadsManager(app);
        Book book = new Book();
        book.setUserId("u1");
        book.setBookId("b1");
        // The version feeds the stored thumbnail URL: for book b1 and version v2 the column
        // becomes THUMBNAIL_URL + "b1&modified_de=v2".
        book.setBookVersion("v2");
        book.setDownloadUrl("http://localhost/b1.epub");

        downloads.addDownload(book, DownloadStatusCode.QUEUED);

        ArrayList<DownloadItem> items = downloads.getDownloadableItemList();
        assertEquals(1, items.size());
        assertEquals("b1", items.get(0).getBookId());
        // Lists other users' downloads by leaving out the given user, so with only u1's row the
        // list is empty.
        assertEquals(0, downloads.getDownloadableItemListForOtherUser("u1").size());
        assertEquals(DownloadStatusCode.QUEUED, downloads.getDownloadStatus("u1", "b1"));
        // A QUEUED row is downloadable but not yet the downloading item.
        assertNull(downloads.getDownloadingItem());
        Cursor c = app.getContentResolver().query(DownloadTable.CONTENT_URI, null, "book_id = ?", new String[]{"b1"}, null);
        assertTrue(c.moveToNext());
        assertEquals(DeployPhaseUtils.THUMBNAIL_URL + "b1&modified_de=v2", c.getString(c.getColumnIndex("thumbnail_url")));
        assertEquals("http://localhost/b1.epub", c.getString(c.getColumnIndex("download_url")));
        // download_date is stored as epoch milliseconds in a string column. Allowing one minute
        // keeps the check from failing on a slow run.
        long added = Long.parseLong(c.getString(c.getColumnIndex("download_date")));
        assertTrue(Math.abs(System.currentTimeMillis() - added) < 60000);
        c.close();

        // Setting the raw status 40 makes the row the one getDownloadingItem returns.
        downloads.setDownloadStatus(items.get(0), 40);
        assertEquals("b1", downloads.getDownloadingItem().getBookId());
        // Once marked DOWNLOADED, the row drops out of the downloadable list but stays in the
        // table until removeDownload below.
        downloads.setDownloadStatus(items.get(0), DownloadStatusCode.DOWNLOADED);
        assertEquals(0, downloads.getDownloadableItemList().size());

        DownloadsManager.removeDownload(app, "u1", "b1");
        assertFalse(downloads.doesDownloadExistInDatabase(items.get(0)));
    }

    @Test
    public void bookRowsOfTheDownloadQueueKeepTheirStatusAndContentType() {
        PrefUtils.setString(app, "USER_ID", "u1");
        DownloadsManager downloads = new DownloadsManager(app);
        ContentValues v = new ContentValues();
        v.put("user_id", "u1");
        v.put("book_id", "p1");
        v.put("title", "A PDF");
        v.put("content_type", "3");
        v.put("book_status", BookStatus.DOWNLOADING_WAIT.value());
        app.getContentResolver().insert(BookTable.CONTENT_URI, v);

        // content_type was stored as the text "3" and reads back as the same string.
        assertEquals("3", downloads.getDownloadableBookList().get(0).getContentType());
        downloads.updateBookStatusWithPercent("u1", "p1", BookStatus.DOWNLOADING, 30);

        Book book = downloads.getDownloadBook("u1", "p1");
        assertEquals("3", book.getContentType());
        assertEquals(BookStatus.DOWNLOADING, book.getBookStatus());
        assertEquals(30, book.getDownPercent());
        // The four-argument update sets both the status and the stored file path, which
        // getDownloadBook returns as getEpubFile.
        downloads.updateBookStatus("u1", "p1", BookStatus.BOOK_NEW, "/books/p1.pdf");
        assertEquals(BookStatus.BOOK_NEW, downloads.getCurrentStatus("u1", "p1"));
        assertEquals("/books/p1.pdf", downloads.getDownloadBook("u1", "p1").getEpubFile());
        // An unknown book id returns null here, unlike BookUtils.loadBook.
        assertNull(downloads.getDownloadBook("u1", "none"));
    }
}
