/*
 * Runs one book through its lifecycle with BookUtils and ShelfUtils. The book has one row in each
 * of six reader tables and files on disk. It is first moved to a second shelf. deleteBook with
 * false then resets it to DOWNLOAD_PRE on shelf 1 and removes its reader rows and files, and
 * deleteBook with true removes the row itself. Each step depends on the state the previous one
 * left, so the order of steps matters.
 */
package com.solvidex.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.solvidex.TABONApplication;
import com.solvidex.db.table.BookmarkTable;
import com.solvidex.db.table.HighlightTable;
import com.solvidex.db.table.PageInfoTable;
import com.solvidex.db.table.PagesTable;
import com.solvidex.db.table.ThumbnailTable;
import com.solvidex.db.table.TocTable;
import com.solvidex.db.util.BookUtils;
import com.solvidex.db.util.ShelfUtils;
import com.solvidex.model.Book;
import com.solvidex.model.Book.BookStatus;
import com.solvidex.model.BookShelf;
import com.solvidex.utils.PrefUtils;
import com.solvidex.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BookMoveDeleteTest {

    /**
     * The per-book tables that deleteBook with false must empty; readerRows sums their counts.
     */
    private static final Uri[] READER_TABLES = {TocTable.CONTENT_URI, PagesTable.CONTENT_URI, BookmarkTable.CONTENT_URI,
            HighlightTable.CONTENT_URI, ThumbnailTable.CONTENT_URI, PageInfoTable.CONTENT_URI};

    private final TABONApplication app = (TABONApplication) RuntimeEnvironment.getApplication();

    /**
     * Closes each cursor before moving to the next table. After the inserts below the sum is 6,
     * one row per table, and it must drop to 0 after the first delete.
     */
    private int readerRows(String bookId) {
        int rows = 0;
        for (Uri uri : READER_TABLES) {
            Cursor c = app.getContentResolver().query(uri, null, "user_id = ? and book_id = ?", new String[]{"u1", bookId}, null);
            rows += c.getCount();
            c.close();
        }
        return rows;
    }

    @Test
    public void bookMovesToAnotherShelfThenIsResetAndDeletedWithItsFiles() throws Exception {
        PrefUtils.setString(app, "USER_ID", "u1");
        ShelfUtils shelves = app.getDBManager().getShelfUtils();
        BookUtils books = app.getDBManager().getBookUtils();
        shelves.createMainShelf("u1");
        BookShelf second = shelves.addShelf("Second");
        // The id contains characters that Utils.removeSpecialWord changes, so the test builds the
        // folder path through the same call.
        String bookId = "urn:isbn:978-1";
        TestBooks.insert(app, "u1", bookId, "Alpha", "Zed", 1, BookStatus.BOOK_READ, 100, null);
        for (Uri uri : READER_TABLES) {
            ContentValues v = new ContentValues();
            v.put("user_id", "u1");
            v.put("book_id", bookId);
            app.getContentResolver().insert(uri, v);
        }
        // Two folders stand for the book's content folder and its sibling "_temp" thumbnail
        // folder, and both must be gone after the first delete.
        String bookDir = TABONApplication.getBookContentsDirectory() + "u1/" + Utils.removeSpecialWord(bookId);
        assertTrue(new File(bookDir, "OEBPS").mkdirs());
        assertTrue(new File(bookDir + "_temp/thumbnail").mkdirs());
        // deleteBook is given only the .epub path. The assertions expect the .zip with the same
        // base name to be removed as well.
        File epub = new File(TABONApplication.getBookContentsDirectory() + "u1/book.epub");
        File zip = new File(TABONApplication.getBookContentsDirectory() + "u1/book.zip");
        Files.write(epub.toPath(), new byte[]{1});
        Files.write(zip.toPath(), new byte[]{1});

        ArrayList<Book> all = books.loadBookList(1, 1, 0, "");
        // transBook takes the target shelf's sort value as its shelf id.
        books.transBook(second.getSort(), all, all);

        assertEquals(0, books.loadBookList(1, 1, 0, "").size());
        assertEquals("Alpha", books.loadBookList(second.getSort(), 1, 0, "").get(0).getBookTitle());
        // The passed Book objects are updated in memory too, not just the rows.
        assertEquals(second.getSort(), all.get(0).getShelfId());
        // Index 1 of loadShelf is the second shelf, which now counts the moved book.
        assertEquals(1, shelves.loadShelf().get(1).getItemCnt());

        // With false the Book_Table row stays, but it is reset to DOWNLOAD_PRE and moved back to
        // shelf 1.
        books.deleteBook("u1", bookId, epub.getPath(), false);

        Book reset = books.loadBook("u1", bookId);
        assertEquals(BookStatus.DOWNLOAD_PRE, reset.getBookStatus());
        assertEquals(1, reset.getShelfId());
        assertEquals(0, readerRows(bookId));
        assertFalse(epub.exists());
        assertFalse(zip.exists());
        assertFalse(new File(bookDir).exists());
        assertFalse(new File(bookDir + "_temp").exists());

        books.deleteBook("u1", bookId, null, true);

        // loadBook on a missing row returns a Book whose id is null, not null itself.
        assertNull(books.loadBook("u1", bookId).getBookId());
        assertEquals(0, shelves.loadShelf().get(0).getItemCnt());
    }
}
