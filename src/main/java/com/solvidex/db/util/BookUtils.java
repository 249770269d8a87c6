/*
 * Loads and changes book data for one user through the content provider and turns rows into Book,
 * Page and Toc objects. The user id comes either from the "USER_ID" preference or from the caller.
 * Most book list loaders keep only the newest row (highest _id) of each book_id / user_id pair,
 * then hand each row to cursorParse. Shelf moves give the moved books sort values above the
 * current maximum on the target shelf. deleteBook clears a book's rows in the related tables and
 * its files on disk. Each method opens and closes its own cursors, and the Context is the only
 * state they share.
 */
package com.solvidex.db.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorJoiner;

import com.solvidex.Global;
import com.solvidex.TABONApplication;
import com.solvidex.db.table.BookTable;
import com.solvidex.db.table.BookmarkTable;
import com.solvidex.db.table.HighlightTable;
import com.solvidex.db.table.PageInfoTable;
import com.solvidex.db.table.PagesTable;
import com.solvidex.db.table.ThumbnailTable;
import com.solvidex.db.table.TocTable;
import com.solvidex.model.Book;
import com.solvidex.model.Book.BookOrientation;
import com.solvidex.model.Book.BookSpred;
import com.solvidex.model.Book.BookStatus;
import com.solvidex.model.Page;
import com.solvidex.model.Toc;
import com.solvidex.utils.LogUtils;
import com.solvidex.utils.PrefUtils;
import com.solvidex.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

public class BookUtils {
    private static final String logTag = BookUtils.class.getSimpleName();
    /**
     * Source of the content resolver used for every query, update and delete, and of the
     * preferences that supply the current user id.
     */
    private Context context;

    public BookUtils(Context context) { this.context = context; }

    /**
     * Moves the given books from shelf startIndex to shelf endIndex and places them after the
     * highest sort value already on endIndex. For example, if that maximum is 7, three books get
     * 8, 9 and 10 in list order. The maximum is taken over every row with that shelf_id, whatever
     * its user_id. A row changes only if it belongs to userId and is still on startIndex. lastSort
     * still goes up for a book that matches no row, so that book's value is skipped. Any exception
     * is printed and swallowed, so updates made before the failure stay.
     */
    public void transBookToDefaultShelf(String userId, int startIndex, int endIndex, ArrayList<Book> bookList) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(BookTable.CONTENT_URI, new String[]{" max(sort) as max "}, "shelf_id = " + endIndex , null, null);
            // An aggregate with no GROUP BY returns exactly one row, so moving to it is expected
            // to succeed even when the shelf is empty.
            cursor.moveToNext();
            int lastSort = cursor.getInt(0);
            LogUtils.e(logTag, "bc value " + lastSort);

            for (Book mBook : bookList) {
                // The increment comes before the update, so the first book gets the old maximum
                // plus one and never shares the old maximum.
                lastSort += 1;
                ContentValues values = new ContentValues();
                values.put("shelf_id", endIndex);
                values.put("sort", lastSort);

                String where = "book_id = ?" + " and "
                        + "user_id = ?" + " and "
                        + "shelf_id = " + startIndex;

                context.getContentResolver().update(BookTable.CONTENT_URI, values, where, new String[]{mBook.getBookId(), userId});
                LogUtils.e(logTag, "bc value " + mBook.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the current user's books whose book_status equals the given status, one Book per
     * book_id. If the query fails, the list gathered so far is returned, and it may be empty.
     */
    public ArrayList<Book> loadAllBookListByState(BookStatus bookStatus) {
        String userId = PrefUtils.getString(context, "USER_ID");
        ArrayList<Book> bookList = new ArrayList<>();

        String selection = "";
        selection += "user_id" + " = ? ";
        // The status value is written into the SQL as a quoted literal, not bound as an argument,
        // so only two placeholders remain.
        selection += "AND book_status = '" + bookStatus.value() + "' ";

        // Only the latest row of each book_id / user_id pair
        selection += " AND _id IN " +
                "     (" +
                "         SELECT MAX(_id)" +
                "           FROM Book_Table" +
                "       GROUP BY book_id, user_id" +
                "         HAVING user_id = ?" +
                "     )";

        LogUtils.d(logTag, "select :::::::::::: " + selection);

        Cursor cursor = null;
        try {
            // The two arguments fill the placeholders in order: the first is the outer user_id and
            // the second is the HAVING inside the subquery. Both must be the same user.
            cursor = context.getContentResolver().query(BookTable.CONTENT_URI, null, selection, new String[]{userId, userId}, null);

            while (cursor.moveToNext()) {
                Book book = new Book();
                cursorParse(book, cursor);
                bookList.add(book);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return bookList;
    }

    // 책장에 관계 없이 책 리스트를 가져온다.
    public ArrayList<Book> loadAllBookList(String inputTxt) {
        String userId = PrefUtils.getString(context, "USER_ID");
        ArrayList<Book> bookList = new ArrayList<>();

        // The selection begins with the fragment at index 3 of Global.FILTER_BOOK. The user_id
        // clause is appended straight after it, so that fragment has to end in a way that lets
        // another condition follow.
        String selection = Global.FILTER_BOOK[3];
        selection += "user_id" + " = ? ";

        // Only the latest row of each book_id / user_id pair
        selection += " AND _id IN " +
                "     (" +
                "         SELECT MAX(_id)" +
                "           FROM Book_Table" +
                "       GROUP BY book_id, user_id" +
                "         HAVING user_id = ?" +
                "     )";

        LogUtils.d(logTag, "loadAllBookList select :::::::::::: " + selection);

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(BookTable.CONTENT_URI, null, selection, new String[]{userId, userId}, null);

            // This method filters by title in Java, not in SQL, so every latest row for the user
            // is read and parsed first.
            while (cursor.moveToNext()) {
                Book book = new Book();
                cursorParse(book, cursor);
                // An empty inputTxt keeps every book. Otherwise spaces are removed from both
                // strings and both are lowercased, and the book is kept only if the title contains
                // the input. For example, input "My Book" matches title "my book vol 1" because
                // "mybook" is inside "mybookvol1". A null title throws; the catch absorbs it and
                // the scan ends with the books found so far.
                if (inputTxt.length() > 0) {
                    String title = book.getBookTitle().replaceAll(" ", "").toLowerCase(Locale.getDefault());
                    String input = inputTxt.replaceAll(" ", "").toLowerCase();
                    if( title.contains(input) ) {
                        bookList.add(book);
                    }
                } else {
                    bookList.add(book);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return bookList;
    }

    /**
     * Copies one cursor row into the given Book. The cursor must hold every column named here: a
     * missing column makes getColumnIndex return -1, and reading index -1 throws. Callers meet
     * this by passing a null projection. book_status, orientation and spred are used as positions
     * in their enum's values() array, so a stored number outside that range throws
     * ArrayIndexOutOfBoundsException.
     */
    public void cursorParse(Book book, Cursor cursor) {
        book.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        book.setBookId(cursor.getString(cursor.getColumnIndex("book_id")));
        book.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
        book.setLicenseId(cursor.getString(cursor.getColumnIndex("license_id")));
        book.setLicenseStatus(cursor.getInt(cursor.getColumnIndex("license_status")));
        book.setBookTitle(cursor.getString(cursor.getColumnIndex("title")));
        book.setBookTitleSeries(cursor.getString(cursor.getColumnIndex("title_series")));
        book.setCoverImage(cursor.getString(cursor.getColumnIndex("cover_image")));
        book.setBaseUrl(cursor.getString(cursor.getColumnIndex("base_url")));
        book.setEpubFile(cursor.getString(cursor.getColumnIndex("epub_file")));
        book.setBookDes(cursor.getString(cursor.getColumnIndex("description")));
        book.setExpiredDate(cursor.getString(cursor.getColumnIndex("expiration_date")));
        // Writers in this class store bookStatus.value(), but this line reads the number back as a
        // position in BookStatus.values(). The round trip returns the same constant only while
        // value() equals that position.
        book.setBookStatus(BookStatus.values()[cursor.getInt(cursor.getColumnIndex("book_status"))]);
        book.setDownPercent(cursor.getInt(cursor.getColumnIndex("download_percent")));
        book.setShelfId(cursor.getInt(cursor.getColumnIndex("shelf_id")));
        book.setBookWriter(cursor.getString(cursor.getColumnIndex("writer")));
        book.setBookPublisher(cursor.getString(cursor.getColumnIndex("publisher")));
        book.setIsThumbnailDown(cursor.getInt(cursor.getColumnIndex("thumbnail_is_down")));
        book.setIsSidebook(cursor.getInt(cursor.getColumnIndex("is_sidebook")));
        book.setDownloadUrl(cursor.getString(cursor.getColumnIndex("download_url")));
        book.setBookVersion(cursor.getString(cursor.getColumnIndex("book_version")));
        book.setInstalledBookVersion(cursor.getString(cursor.getColumnIndex("installed_book_version")));
        book.setExpiredStartDate(cursor.getString(cursor.getColumnIndex("expiration_start_date")));
        book.setBookOrientation(BookOrientation.values()[cursor.getInt(cursor.getColumnIndex("orientation"))]);
        book.setBookSpred(BookSpred.values()[cursor.getInt(cursor.getColumnIndex("spred"))]);
        book.setTotalPage(cursor.getInt(cursor.getColumnIndex("total_page")));
        book.setViewPage(cursor.getInt(cursor.getColumnIndex("view_page")));
        book.setViewPageReflow(cursor.getInt(cursor.getColumnIndex("view_page_reflow")));
        book.setSort(cursor.getInt(cursor.getColumnIndex("sort")));
        book.setProductId(cursor.getString(cursor.getColumnIndex("product_id")));
        book.setFixedLayout(cursor.getInt(cursor.getColumnIndex("fixedlayout")));
        book.setSmile(cursor.getInt(cursor.getColumnIndex("smil")));
        book.setViewPageOffset(cursor.getInt(cursor.getColumnIndex("view_page_offset")));
        book.setViewPageType(cursor.getString(cursor.getColumnIndex("view_page_type")));
        book.setEbookFileSize(cursor.getInt(cursor.getColumnIndex("file_size")));
        book.setMediaDrmFlag(cursor.getInt(cursor.getColumnIndex("media_drm_flag")));
        book.setProgressDir(cursor.getString(cursor.getColumnIndex("progress_dir")));
        book.setOrderDate(cursor.getString(cursor.getColumnIndex("order_date")));
        book.setContentType(cursor.getString(cursor.getColumnIndex("content_type")));
    }

    /**
     * filter selects a WHERE prefix from Global.FILTER_PURCHASE_BOOK and sort selects an ORDER BY
     * clause from Global.SORT_PURCHASE_BOOK. Both lookups run before the try, so an index out of
     * range throws to the caller and is not caught here.
     */
    public ArrayList<Book> loadPurchaseBookList(int sort, int filter, String search) {
        String userId = PrefUtils.getString(context, "USER_ID");
        ArrayList<Book> bookList = new ArrayList<>();

        String selection = Global.FILTER_PURCHASE_BOOK[filter];
        selection += "user_id = ?";

        // Only the latest row of each book_id / user_id pair
        selection += " AND _id IN " +
                "     (" +
                "         SELECT MAX(_id)" +
                "           FROM Book_Table" +
                "       GROUP BY book_id, user_id" +
                "         HAVING user_id = ?" +
                "            AND title like ?" +
                "     )";

        String sortOption = Global.SORT_PURCHASE_BOOK[sort];

        Cursor cursor = null;
        try {
            // The search text is wrapped in % wildcards, so an empty search becomes "%%" and
            // matches every non-null title. SQLite LIKE ignores case only for ASCII letters. The
            // arguments fill the placeholders in order: outer user_id, subquery user_id, then the
            // title pattern.
            cursor = context.getContentResolver().query(BookTable.CONTENT_URI, null, selection, new String[]{userId, userId, "%" + search + "%"}, sortOption);

            while (cursor.moveToNext()) {
                Book book = new Book();
                cursorParse(book, cursor);
                bookList.add(book);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return bookList;
    }

    /**
     * Works like loadPurchaseBookList, but uses the book filter and sort arrays and also limits
     * the result to one shelf. shelfId is written into the SQL as a number, while user and title
     * are bound as arguments.
     */
    public ArrayList<Book> loadBookList(int shelfId, int sort, int filter, String search) {
        String userId = PrefUtils.getString(context, "USER_ID");
        ArrayList<Book> bookList = new ArrayList<>();

        String selection = "";
        selection += Global.FILTER_BOOK[filter];

        // The trailing " AND " joins the user condition to the shelf condition. Any
        // Global.FILTER_BOOK entry must end so that "user_id = ?" can follow it directly.
        selection += "user_id" + " = ?" + " AND ";
        selection += "shelf_id" + " = " + shelfId + " ";

        // Only the latest row of each book_id / user_id pair
        selection += " AND _id IN " +
                "     (" +
                "         SELECT MAX(_id)" +
                "           FROM Book_Table" +
                "       GROUP BY book_id, user_id" +
                "         HAVING user_id = ?" +
                "            AND title like ?" +
                "     )";

        String sortOption = Global.SORT_BOOK[sort];

        LogUtils.d(logTag, "loadBookList select :::::::::::: " + selection);

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(BookTable.CONTENT_URI, null, selection, new String[]{userId, userId, "%" + search + "%"}, sortOption);

            while (cursor.moveToNext()) {
                Book book = new Book();
                cursorParse(book, cursor);
                bookList.add(book);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return bookList;
    }

    /**
     * Never returns null. If no row matches, or the query fails, the caller gets a new, empty
     * Book, so callers must check its fields to tell whether the book exists. No newest-row filter
     * is applied, so if several rows share the book_id / user_id pair, each one is parsed into the
     * same object and the last in cursor order wins.
     */
    public Book loadBook(String userId, String bookId) {
        Cursor cursor = null;
        LogUtils.ts("DOWNLOAD_PROCESS", logTag, "loadBook");
        Book book = new Book();
        String where = "book_id = ?" + " and " + "user_id = ?";

        try {
            cursor = context.getContentResolver().query(BookTable.CONTENT_URI, null, where, new String[]{bookId, userId}, null);

            while (cursor.moveToNext()) {
                cursorParse(book, cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        LogUtils.te("DOWNLOAD_PROCESS", logTag, "loadBook");
        return book;
    }

    /**
     * Same result as loadBook, but looks the book up by license id. Unlike loadBook, this method
     * parses only the first matching row. With no match it returns an empty Book.
     */
    public Book loadBookByLicenseId(String userId, String licenseId) {
        LogUtils.ts("DOWNLOAD_PROCESS", logTag, "loadBook");
        Book book = new Book();
        String where = "license_id = ?" + " and " + "user_id = ?";

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(BookTable.CONTENT_URI, null, where, new String[]{licenseId, userId}, null);

            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                cursorParse(book, cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        LogUtils.te("DOWNLOAD_PROCESS", logTag, "loadBook");
        return book;
    }

    /**
     * When isDelete is true, this method removes the book's rows from the book table. When it is
     * false, the rows stay but are reset to a not-downloaded state on shelf 1. Either way it then
     * deletes the book's bookmarks, highlights, pages, page info, thumbnails and TOC rows for this
     * user, the epub file and its zip, and the book's content directories.
     */
    public void deleteBook(String userId, String bookId, String epubFile, boolean isDelete) {
        if (isDelete) {
            String[] columns = new String[]{
                    "shelf_id",
                    "sort"
            };
            String where = "user_id = ?" + " AND " + "book_id = ? ";
            Cursor cursor = null;
            int shelfId = -1;
            int bookSort = -1;
            try {
                cursor = context.getContentResolver().query(BookTable.CONTENT_URI, columns, where, new String[]{userId, bookId}, null);
                // When several rows match, the last row read decides shelfId and bookSort. Both
                // stay -1 if nothing matches or the query fails, and then the delete below is
                // skipped. The cleanup that follows still runs in that case.
                while (cursor.moveToNext()) {
                    shelfId = cursor.getInt(0);
                    bookSort = cursor.getInt(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            LogUtils.te("EBOOK_ONLY", logTag, "bookSort", "shelfId :: [ " + shelfId + " ] ");
            LogUtils.te("EBOOK_ONLY", logTag, "bookSort", "shelfId :: [ " + bookSort + " ] ");
            // The book rows are deleted only when a row was found whose shelf and sort values are
            // both zero or more. A row with a negative sort keeps its book table entry, but its
            // related data is still cleared.
            if (shelfId >= 0 && bookSort >= 0) {
                where = "user_id = ?" + " AND " + "book_id = ? ";
                context.getContentResolver().delete(BookTable.CONTENT_URI, where, new String[]{userId, bookId});
            }
        } else {
            // Update book table
            ContentValues values = new ContentValues();
            // Resets download progress, reading position, read and insert dates and the installed
            // version, so the book shows as not downloaded. shelf_id 1 returns it to the shelf
            // with that id.
            values.put("book_status", BookStatus.DOWNLOAD_PRE.value());
            values.put("view_page", 0);
            values.put("download_percent", 0);
            values.put("thumbnail_is_down", 0);
            values.put("is_download", 0);
            values.put("insert_date", 0);
            values.put("installed_book_version", "");
            values.put("read_date", 0);
            values.put("shelf_id", 1);

            String where = "book_id = ?" + " AND " + "user_id = ?";
            context.getContentResolver().update(BookTable.CONTENT_URI, values, where, new String[]{bookId, userId});
        }

        // Every table delete below binds user first and book second, in the same order as its
        // where clause.
        String[] whereArgs = new String[]{userId, bookId};

        // Delete bookmark table
        String where = "user_id = ?" + " AND " + "book_id = ? ";
        context.getContentResolver().delete(BookmarkTable.CONTENT_URI, where, whereArgs);

        // Delete highlight table
        where = "user_id = ?" + " AND " + "book_id = ? ";
        context.getContentResolver().delete(HighlightTable.CONTENT_URI, where, whereArgs);

        // Delete pages table
        where = "user_id = ?" + " AND " + "book_id = ? ";
        context.getContentResolver().delete(PagesTable.CONTENT_URI, where, whereArgs);

        // Delete page info table
        deletePageInfoByBook(userId, bookId);

        // Delete thumbnail table
        where = "user_id = ?" + " AND " + "book_id = ? ";
        context.getContentResolver().delete(ThumbnailTable.CONTENT_URI, where, whereArgs);

        // Delete toc table
        where = "user_id = ?" + " AND " + "book_id = ? ";
        context.getContentResolver().delete(TocTable.CONTENT_URI, where, whereArgs);

        // Delete epub or zip file
        if (StringUtils.isNotBlank(epubFile)) {
            File file = new File(epubFile);
            if (file.exists()) {
                file.delete();
            }

            // The zip sits beside the epub, with the extension swapped, e.g. "book.epub"
            // becomes "book.zip".
            File zip = new File(FilenameUtils.removeExtension(epubFile) + ".zip");
            if (zip.exists()) {
                zip.delete();
            }
        }

        // book이 있으면 삭제 한다.
        String bookContentDir = TABONApplication.getBookContentsDirectory() + userId + File.separator + Utils.removeSpecialWord(bookId);
        if (StringUtils.isNotBlank(bookContentDir) && new File(bookContentDir).exists()) {
            // 압축 푼 parent부터 존재 한다면 sub dir까지 다 삭제한다.
            Utils.DeleteDir(bookContentDir);
        }

        bookContentDir = TABONApplication.getBookContentsDirectory() + userId + File.separator + Utils.removeSpecialWord(bookId);
        if (StringUtils.isNotBlank(bookContentDir) && new File(bookContentDir).exists()) {
            Utils.DeleteDir(bookContentDir);
        }

        // A sibling directory with the "_temp" suffix is removed the same way.
        bookContentDir = TABONApplication.getBookContentsDirectory() + userId + File.separator + Utils.removeSpecialWord(bookId) + "_temp";
        if (StringUtils.isNotBlank(bookContentDir) && new File(bookContentDir).exists()) {
            Utils.DeleteDir(bookContentDir);
        }
    }

    /**
     * Removes every page info row for one book of one user; deleteBook calls this as part of its
     * cleanup.
     */
    public void deletePageInfoByBook(String userId, String bookId) {
        String where = "user_id = ? AND book_id = ? ";
        context.getContentResolver().delete(PageInfoTable.CONTENT_URI, where, new String[]{userId, bookId});
    }

    /**
     * Removes every page info row of the user, across all books.
     */
    public void deletePageInfoByUser(String userId) {
        String where = "user_id = ?";
        context.getContentResolver().delete(PageInfoTable.CONTENT_URI, where, new String[]{userId});
    }

    /**
     * Moves the selected books onto shelfId and places them after the highest sort value already
     * on that shelf. For example, if the maximum is 4, two books get 5 and 6. That maximum covers
     * every row with that shelf_id, whatever its user. An empty bookList does nothing. allBookList
     * is the list shown on screen, and its matching entries get the new shelf id, so the screen
     * can update without reloading.
     */
    public void transBook(int shelfId, ArrayList<Book> bookList, ArrayList<Book> allBookList) {
        if (bookList.size() > 0) {
            int shelfSort = 0;
            // 해당 책장에 책중 가장 큰 sort key 를 구한다.
            String[] columns = new String[]{
                    "sort"
            };
            String where = "shelf_id = " + shelfId + " ";
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(
                        BookTable.CONTENT_URI,
                        columns,
                        where,
                        null,
                        "sort DESC LIMIT 1");

                shelfSort = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("sort")) : 0;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // sort key 를 해당 책데이터에 업데이트
            for (Book book : bookList) {
                shelfSort++;

                // 선택된 책들에 대해서 Update 수행
                ContentValues values = new ContentValues();
                values.put("shelf_id", shelfId);
                values.put("sort", shelfSort);

                // The update matches on the row _id, so only the row this Book came from moves,
                // not other rows with the same book_id.
                String selection = "_id = " + book.getId();
                context.getContentResolver().update(BookTable.CONTENT_URI, values, selection, null);

                // 선택된 책들로 화면에 Update 될내용을 갱신
                book.setShelfId(shelfId);
                // Entries are matched by row id, and the search stops at the first match. A book
                // missing from allBookList is still updated in the database.
                for (Book listedBook : allBookList) {
                    if (listedBook.getId() == book.getId()) {
                        listedBook.setShelfId(book.getShelfId());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Builds the page list of one book for the viewer. When thumbnailMode is 0, every page gets
     * the thumbnail value "NA". For any other value, pages are joined to thumbnail rows so each
     * page can carry its thumbnail image_url. The result is always sorted by numeric play_order at
     * the end. If the query fails, the pages read so far are still sorted and returned.
     */
    public ArrayList<Page> loadPageList(String userId, String bookId, int thumbnailMode) {
        LogUtils.ts("OPENVIEWER_PROCESS", logTag, "loadPageList");
        ArrayList<Page> pageList = new ArrayList<>();
        String where = "book_id = ?"
                + " and user_id=?";
        String[] whereArgs = new String[]{bookId, userId};

        Cursor pageCursor = null, thumbnailCursor = null;
        try {
            pageCursor = context.getContentResolver().query(
                    PagesTable.CONTENT_URI,
                    null,
                    where,
                    whereArgs,
                    "cast(play_order as text)"
            );

            if ( thumbnailMode == 0 ) {
                for( ; pageCursor.moveToNext(); ) {
                    addPage(pageCursor, null, pageList);
                }
            } else {
                // The text ") group by (image_url" is valid SQL only if the selection is placed
                // inside parentheses. In that case it adds a GROUP BY image_url clause, so
                // thumbnail rows that share an image_url collapse into one row. Rows with
                // play_order 0 or less are left out.
                String thumbnailWhere = "book_id = ?"
                        + " and user_id=?"
                        + " and play_order > 0"
                        + ") group by (image_url";

                thumbnailCursor = context.getContentResolver().query(ThumbnailTable.CONTENT_URI, null, thumbnailWhere, whereArgs, "cast(play_order as text)");

                // If there are no thumbnail rows, or the query returned no cursor, every page is
                // added with "NA", just as in mode 0.
                if (thumbnailCursor != null && thumbnailCursor.getCount() > 0) {
                    // cursor left outer join
                    String[] columnsPage = {"play_order"};
                    String[] columnsThumb = {"play_order"};

                    // CursorJoiner compares the join column as text and needs both cursors sorted
                    // ascending that way, which is why both queries order by play_order as text
                    // (the list is put back in numeric order below). LEFT is a page with no
                    // thumbnail, so it gets "NA". RIGHT is a thumbnail with no page, so it is
                    // dropped. BOTH attaches the thumbnail's image_url.
                    for( CursorJoiner.Result joinerResult : new CursorJoiner(pageCursor, columnsPage, thumbnailCursor, columnsThumb )) {
                        switch (joinerResult) {
                            case LEFT:
                                addPage(pageCursor, null, pageList);
                                break;
                            case RIGHT:
                                break;
                            case BOTH:
                                addPage(pageCursor, thumbnailCursor, pageList);
                                break;
                        }
                    }
                } else  {
                    for( ; pageCursor.moveToNext(); ) {
                        addPage(pageCursor, null, pageList);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (pageCursor != null) {
                pageCursor.close();
            }
            if (thumbnailCursor != null) {
                thumbnailCursor.close();
            }
        }
        // Puts the numeric order back after the text-ordered reads. For example, text order "1",
        // "10", "2" becomes 1, 2, 10. Subtracting is safe for compare because play orders are
        // small non-negative counts.
        Collections.sort(pageList, new Comparator<Page>() {
            @Override
            public int compare(Page page, Page other) {
                return page.getPlayOrder() - other.getPlayOrder();
            }
        });
        LogUtils.te("OPENVIEWER_PROCESS", logTag, "loadPageList");
        return pageList;
    }

    /**
     * Builds one Page from the current row of pageCursor, and from the current row of
     * thumbnailCursor when it is given. The caller must have both cursors positioned on the
     * matching rows. When thumbnailCursor is null, the page's thumbnail url is "NA".
     */
    private void addPage(Cursor pageCursor, Cursor thumbnailCursor, ArrayList<Page> pageList) {
        Page mPage = new Page();

        String pageId = pageCursor.getString(pageCursor.getColumnIndex("page_id"));

        mPage.setPageHref(pageCursor.getString(pageCursor.getColumnIndex("page_href")));
        // The image path is built from page_id: every "page" in it becomes "image-", "images/" is
        // added in front and "-0.jpg" at the end. For example, "page12" becomes
        // "images/image-12-0.jpg". A null page_id throws here.
        mPage.setImageHref("images/" + pageId.replaceAll("page", "image-") + "-0.jpg");
        mPage.setPlayOrder(pageCursor.getInt(pageCursor.getColumnIndex("play_order")));
        mPage.setPageId(pageCursor.getString(pageCursor.getColumnIndex("page_id")));
        mPage.setInsertDate(pageCursor.getString(pageCursor.getColumnIndex("insert_date")));
        mPage.setMediaOverlay(pageCursor.getString(pageCursor.getColumnIndex("media_overlay")));
        mPage.setMediaOverlayHref(pageCursor.getString(pageCursor.getColumnIndex("media_overlay_href")));

        if (thumbnailCursor != null) {
            mPage.setThumbnailImageUrl(thumbnailCursor.getString(thumbnailCursor.getColumnIndex("image_url")));
        } else {
            mPage.setThumbnailImageUrl("NA");
        }

        pageList.add(mPage);
    }

    /**
     * Returns TOC entries together with the play order of the page each entry points to, sorted by
     * that page order. The SQL string is a complete statement, not a WHERE fragment, and the only
     * selection argument is the marker "rawquery", so the result depends on how the TOC provider
     * handles that marker.
     */
    public ArrayList<Toc> loadTocListByPages(String userId, String bookId) {
        LogUtils.ts("OPENVIEWER_PROCESS", logTag, "loadTocList");
        ArrayList<Toc> tocList = new ArrayList<>();

        String condition;
        // The ids are written into the SQL as literals, with each single quote doubled so it stays
        // inside the string. For example, O'Neil becomes 'O''Neil'.
        String bookCondition = "AND A.book_id = " + "'" + StringUtils.replace(bookId, "'", "''") + "'"
                + " and " + "A.user_id" + " ="
                + "'" + StringUtils.replace(userId, "'", "''") + "'"
                + " ";

        // A TOC entry is paired with every page of its book whose page_href appears inside its
        // content_url, so one entry can yield several rows. play_order here comes from the pages
        // table, not from the TOC.
        condition = "select A._id as _id, A.title as title, A.content_url as content_url, A.indent as indent, B.play_order as play_order "
                + "from toc_table A, pages_table B "
                + "where A.content_url like " +
                "'%' || B.page_href || '%'" + " "
                + "AND B.book_id = A.book_id AND B.user_id = A.user_id "
                + bookCondition
                + "order by B.play_order";

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(TocTable.CONTENT_URI,
                    null,
                    condition,
                    new String[]{"rawquery"},
                    null);

            while (cursor.moveToNext()) {
                Toc toc = new Toc();
                toc.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                toc.setEbookId(bookId);
                toc.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                // The page's play order is stored as the page play order. loadTocList stores the
                // TOC table's own play_order as the TOC play order.
                toc.setPagePlayOrder(cursor.getInt(cursor.getColumnIndex("play_order")));
                toc.setContentUrl(cursor.getString(cursor.getColumnIndex("content_url")));
                toc.setDepth(cursor.getInt(cursor.getColumnIndex("indent")));
                // Every entry built here gets the insert date "1" rather than a value from the
                // row; loadTocList does the same.
                toc.setInsertDate("1");

                tocList.add(toc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        LogUtils.te("OPENVIEWER_PROCESS", logTag, "loadTocListByPages");
        return tocList;
    }

    /**
     * Returns the book's TOC rows in the TOC table's own play_order, without linking them to
     * pages. It keeps entries whose content_url matches no page, which loadTocListByPages drops.
     */
    public ArrayList<Toc> loadTocList(String userId, String bookId) {
        LogUtils.ts("OPENVIEWER_PROCESS", logTag, "loadTocList");
        ArrayList<Toc> tocList = new ArrayList<>();

        String selection = "";
        selection += "book_id" + " = ?";
        selection += " and " + "user_id" + "=?";

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(TocTable.CONTENT_URI, null, selection, new String[]{bookId, userId}, "play_order");

            while (cursor.moveToNext()) {
                Toc toc = new Toc();

                toc.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                toc.setEbookId(bookId);
                toc.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                toc.setTocPlayOrder(cursor.getInt(cursor.getColumnIndex("play_order")));
                toc.setContentUrl(cursor.getString(cursor.getColumnIndex("content_url")));
                toc.setDepth(cursor.getInt(cursor.getColumnIndex("indent")));
                toc.setInsertDate("1");

                tocList.add(toc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        LogUtils.te("OPENVIEWER_PROCESS", logTag, "loadTocList");
        return tocList;
    }

    /**
     * Returns the highest sort value among book rows on the user's default shelf, or 0 if no row
     * comes back. That shelf is found as the sort value of the user's BookShelf_Table row whose
     * default_title is 1, and that value is compared with shelf_id. The outer maximum is not
     * limited to the user. An exception here reaches the caller, because there is no try block.
     */
    public int getMaxSortOfBookInDefaultShelf(String userId) {
        int maxSort = 0;
        String where = "shelf_id = (select sort from BookShelf_Table where default_title = 1 and user_id = ?)";

        Cursor cursor = context.getContentResolver().query(
                BookTable.CONTENT_URI,
                new String[]{
                        "max(sort) as max"
                },
                where,
                new String[]{userId},
                null);

        if (cursor.getCount() > 0) {
            cursor.moveToNext();
            maxSort = cursor.getInt(0);
        }
        cursor.close();

        return maxSort;
    }

    /**
     * Records a newly installed version of a book. When a non-empty installed version is already
     * stored and differs from the new one, the old epub at the contents directory path is deleted
     * first. For example, stored "1.0" and new "1.1" delete the file, while stored "1.1" and new
     * "1.1" keep it. The method expects at least one matching row to read the stored version from.
     */
    public void updateInstalledBookVersion(String userId, String bookId, String version) {
        LogUtils.ts("EBOOK_ONLY", logTag, "updateInstalledBookVersion");
        String where = "user_id = ? and book_id = ?";
        String[] args = new String[]{userId, bookId};
        Cursor cursor = context.getContentResolver().query(BookTable.CONTENT_URI, null, where, args, null);
        cursor.moveToNext();
        String installedVersion = cursor.getString(cursor.getColumnIndex("installed_book_version"));
        cursor.close();

        if (StringUtils.isNotEmpty(installedVersion) && !installedVersion.equals(version)) {
            File file = new File(TABONApplication.getBookContentsDirectory() + userId + File.separator + Utils.removeSpecialWord(bookId) + ".epub");
            if (file.exists()) {
                file.delete();
            }
        }

        // Update book table
        ContentValues values = new ContentValues();
        values.put("installed_book_version", version);
        // Setting thumbnail_is_down back to 0 marks the thumbnails as not downloaded for the new
        // version.
        values.put("thumbnail_is_down", 0);
        context.getContentResolver().update(BookTable.CONTENT_URI, values, where, args);
        LogUtils.te("EBOOK_ONLY", logTag, "updateInstalledBookVersion");
    }

    /**
     * Sets the status on every row with this book and user, not only the newest one.
     */
    public void updateBookStatus(String userId, String bookId, BookStatus bookStatus) {
        LogUtils.ts("EBOOK_ONLY", logTag, "updateBookStatus");
        // Update book table
        ContentValues values = new ContentValues();
        values.put("book_status", bookStatus.value());
        context.getContentResolver().update(
                BookTable.CONTENT_URI,
                values,
                "book_id = ? and "
                        + "user_id = ?",
                new String[]{bookId, userId});
        LogUtils.te("EBOOK_ONLY", logTag, "updateBookStatus");
    }

    /**
     * Like the other overload, but also stores the epub file path in the same update.
     */
    public void updateBookStatus(String userId, String bookId, BookStatus bookStatus, String epubFile) {
        ContentValues values = new ContentValues();
        values.put("book_status", bookStatus.value());
        values.put("epub_file", epubFile);
        context.getContentResolver().update(
                BookTable.CONTENT_URI,
                values,
                "book_id = ? and "
                        + "user_id = ?",
                new String[]{bookId, userId});
    }

    /**
     * Stores the download percent as given, with no range check, on every matching row.
     */
    public void updateBookPercent(String userId, String bookId, int percent) {
        // Update book table
        ContentValues values = new ContentValues();
        values.put("download_percent", percent);
        context.getContentResolver().update(
                BookTable.CONTENT_URI,
                values,
                "book_id = ? and "
                        + "user_id = ?",
                new String[]{bookId, userId});
    }

    /**
     * Stores the thumbnail-downloaded flag on every row of this book and user.
     */
    public void updateThumbnailDownStatus(String userId, String bookId, int thumbnailDown) {
        // Update book table
        ContentValues values = new ContentValues();
        values.put("thumbnail_is_down", thumbnailDown);
        context.getContentResolver().update(
                BookTable.CONTENT_URI,
                values,
                "book_id = ? and "
                        + "user_id = ?",
                new String[]{bookId, userId});
    }

    public void updateBookReadDate(Book book) {
        // update read_date on book table
        ContentValues values = new ContentValues();
        // read_date is stored in epoch milliseconds, and deleteBook resets it to 0.
        values.put("read_date", Calendar.getInstance().getTimeInMillis());
        String where = "user_id = ? and book_id = ?";
        String[] args = new String[]{book.getUserId(), book.getBookId()};
        context.getContentResolver().update(BookTable.CONTENT_URI, values, where, args);
    }

    /**
     * Sets media_drm_flag to 1 on every row of the book's book_id / user_id pair. Nothing in this
     * class sets it back, and the reset in deleteBook leaves it unchanged.
     */
    public void updateBookMediaDrmFlag(Book book) {
        LogUtils.ts("DRM_TEST", logTag, "updateBookMediaDrmFlag");
        ContentValues values = new ContentValues();
        values.put("media_drm_flag", 1);
        context.getContentResolver().update(
                BookTable.CONTENT_URI,
                values,
                "book_id = ? and "
                        + "user_id = ?",
                new String[]{book.getBookId(), book.getUserId()});
        LogUtils.te("DRM_TEST", logTag, "updateBookMediaDrmFlag");
    }

    public int getBookLicenseStatus(String userId, String bookId) {
        String where = "book_id = ?" + " and " + "user_id = ?";
        Cursor cursor = context.getContentResolver().query(
                BookTable.CONTENT_URI,
                new String[]{
                        "license_id",
                        "license_status"},
                where,
                new String[]{bookId, userId},
                null);

        // Reads the first matching row only and returns 0 when no row exists, so a missing book
        // and a status of 0 look the same to the caller.
        int licenseStatus = cursor.moveToNext() ? cursor.getInt(cursor.getColumnIndex("license_status")) : 0;
        cursor.close();

        return licenseStatus;
    }

    public String getBookLicenseId(String userId, String bookId) {
        String where = "book_id = ?" + " and " + "user_id = ?";
        Cursor cursor = context.getContentResolver().query(
                BookTable.CONTENT_URI,
                new String[]{
                        "license_id",
                        "license_status"},
                where,
                new String[]{bookId, userId},
                null);

        // Returns an empty string, not null, when no row matches.
        String licenseId = cursor.moveToNext() ? cursor.getString(cursor.getColumnIndex("license_id")) : "";
        cursor.close();

        return licenseId;
    }

    /**
     * Matches on license_id alone, so every row with that license id is updated, whatever its
     * user.
     */
    public void updateBookLicenseStatus(String licenseId, int licenseStatus) {
        ContentValues values = new ContentValues();
        values.put("license_status", licenseStatus);

        String where = "license_id = ?";
        context.getContentResolver().update(BookTable.CONTENT_URI, values, where, new String[]{licenseId});
    }
}
