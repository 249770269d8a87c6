/*
 * Integer codes for a download's status, stored in the download_status column of Download_Table.
 */
package com.solvidex.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvidex.TABONApplication;
import com.solvidex.base.BaseManager;
import com.solvidex.db.helper.TabOnDBHelper;
import com.solvidex.model.Book;
import com.solvidex.model.Book.BookOrientation;
import com.solvidex.model.Book.BookSpred;
import com.solvidex.model.Book.BookStatus;
import com.solvidex.model.DownloadItem;
import com.solvidex.rest.constants.TabOnApis;
import com.solvidex.utils.LogUtils;
import com.solvidex.utils.PrefUtils;
import com.solvidex.utils.Utils;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class DownloadsManager extends BaseManager {
    private static final String TAG = DownloadsManager.class.getName();

    public DownloadsManager(Context context) {
        super(context);
    }

    /**
     * Builds the thumbnail_url value that addDownload stores with each new Download_Table row.
     */
    private String buildThumbnailUrl(String bookId, String bookVersion) {
        String result = null;
        // The build is always the "worldbook" platform
        if("worldbook".equals("worldbook")){
            // Appends the book id and a modified_de query parameter carrying the version, e.g.
            // bookId "B1" and version "v2" give THUMBNAIL + "B1&modified_de=v2".
            result = TabOnApis.THUMBNAIL+bookId+"&modified_de="+bookVersion;
        }else{
            result= TabOnApis.THUMBNAIL+bookId.replaceAll(":","-")+"_"+bookVersion.replaceAll(":","-")+"_thumbnail.zip";
        }

        return result;
    }

    /**
     * Lists the current user's Download_Table rows that have not reached DOWNLOADED, so QUEUED,
     * NOT_DOWNLOADED, FAILED and in-progress rows all appear. No order clause is given, so row
     * order is whatever SQLite returns.
     */
    public ArrayList<DownloadItem> getDownloadableItemList() {

        ArrayList<DownloadItem> items = new ArrayList<DownloadItem>();
        Cursor cursor;

        try {
            // The literal 101 matches DownloadStatusCode.DOWNLOADED; the user id is bound as a
            // parameter rather than concatenated.
            String selection = "user_id=? AND download_status != 101";

            cursor = TabOnDBHelper.getInstance(getContext()).getReadableDatabase().query(
                    "Download_Table",
                    null,
                    selection,
                    new String[] { PrefUtils.getString(getContext(), "USER_ID") },
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null
                    );

            // moveToFirst is false on an empty result, which leaves the list empty rather than
            // null.
            if (cursor.moveToFirst()) {
                // Add the download items to the array list
                while (!cursor.isAfterLast()) {
                    items.add(new DownloadItem(cursor));
                    cursor.moveToNext();
                }
            }

            // release cursor
            cursor.close();

        } catch (IllegalStateException e) {
            // Null, not an empty list, signals that the query failed, so callers must tell the two
            // apart.
            items = null;
        }
        return items;
    }

    /**
     * Same as getDownloadableItemList, but it matches the not-yet-DOWNLOADED rows of every user
     * except the one given.
     */
    public ArrayList<DownloadItem> getDownloadableItemListForOtherUser(String userId) {

        ArrayList<DownloadItem> items = new ArrayList<DownloadItem>();
        Cursor cursor;

        try {
            String selection = "user_id !=? AND download_status != 101";

            cursor = TabOnDBHelper.getInstance(getContext()).getReadableDatabase().query(
                    "Download_Table",
                    null,
                    selection,
                    new String[] { userId },
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null
                    );

            if (cursor.moveToFirst()) {
                // Add the download items to the array list
                while (!cursor.isAfterLast()) {
                    items.add(new DownloadItem(cursor));
                    cursor.moveToNext();
                }
            }

            // release cursor
            cursor.close();

        } catch (IllegalStateException e) {
            items = null;
        }
        return items;
    }

    /**
     * Returns the current user's row whose status lies strictly between QUEUED (-1) and DOWNLOADED
     * (101), i.e. a value from 0 to 100. It returns null when no row matches or the query throws
     * IllegalStateException.
     */
    public DownloadItem getDownloadingItem() {

        Cursor cursor;
        DownloadItem item = null;

        try {
            String selection = "user_id=? AND (download_status>-1 AND download_status<101 )";
            cursor = TabOnDBHelper.getInstance(getContext()).getReadableDatabase().query(
                    "Download_Table",
                    null,
                    selection,
                    new String[] { PrefUtils.getString(getContext(), "USER_ID") },
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null
                    );
            // Each matching row overwrites item, so if several rows are in progress the last one
            // the cursor returns wins.
            while (cursor.moveToNext()) {
                item = new DownloadItem(cursor);
            }

            cursor.close();

        } catch (IllegalStateException e) {
        }

        return item;
    }

    /**
     * Inserts a new row on every call without checking for an existing one;
     * doesDownloadExistInDatabase reports whether a user/book row is already present.
     */
    public synchronized void addDownload(Book item, int downloadStatus) {
        SQLiteDatabase db = TabOnDBHelper.getInstance(getContext()).getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("user_id", item.getUserId());
        values.put("book_id", item.getBookId());
        values.put("download_url", item.getDownloadUrl());
        values.put("thumbnail_url", buildThumbnailUrl(item.getBookId(), item.getBookVersion()));
        // The timestamp is kept as a decimal string of epoch milliseconds, not as an integer
        // column value.
        values.put("download_date", String.valueOf(System.currentTimeMillis()));
        values.put("download_status", downloadStatus);

        db.insert("Download_Table", null, values);
    }

    /**
     * Being static synchronized, this locks DownloadsManager.class, so it does not exclude the
     * instance-synchronized writers running on another thread.
     */
    public static synchronized void removeDownload(Context context, String userId, String bookId) {
        SQLiteDatabase db = TabOnDBHelper.getInstance(context).getWritableDatabase();

        db.delete("Download_Table",
                  "user_id=? AND book_id=?",
                  new String[] {userId, bookId});
    }

    /**
     * Deletes every row for all users, because both the where clause and its arguments are null.
     */
    public static synchronized void removeAllDownload(Context context) {
        SQLiteDatabase db = TabOnDBHelper.getInstance(context).getWritableDatabase();

        db.delete("Download_Table", null, null);
    }

    /**
     * True when at least one row has this user and book id; false when none does or the query
     * throws IllegalStateException.
     */
    public boolean doesDownloadExistInDatabase(DownloadItem item) {
        String selection;
        boolean itemExists = true;
        Cursor cursor;

        try {
            selection = "user_id=? AND book_id=?";
            cursor = TabOnDBHelper.getInstance(getContext()).getReadableDatabase().query(
                    "Download_Table",
                    null,
                    selection,
                    new String[] { item.getUserId(), item.getBookId() },
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null
                );

            if (cursor.moveToFirst()) {
                cursor.close();
                itemExists = true;
            } else {
                itemExists = false;
                cursor.close();
            }


        } catch (IllegalStateException e) {
            itemExists = false;
        }
        return itemExists;
    }

    /**
     * Updates every row matching the user and book; when none exists nothing is written and no row
     * is inserted.
     */
    public synchronized void setDownloadStatus(DownloadItem item, long downloadStatus) {
        SQLiteDatabase db = TabOnDBHelper.getInstance(getContext()).getWritableDatabase();


        ContentValues values = new ContentValues();
        values.put("download_status", downloadStatus);

        db.update("Download_Table", values, "user_id=? AND book_id=?", new String[] { item.getUserId(), item.getBookId() });
    }

    /**
     * Returns NOT_DOWNLOADED when no row exists, otherwise the status of the first matching row if
     * duplicates exist.
     */
    public synchronized int getDownloadStatus(DownloadItem item) {
        SQLiteDatabase db = TabOnDBHelper.getInstance(getContext()).getWritableDatabase();

        // NOT_DOWNLOADED is returned when no row exists for the user and book.
        int downloadStatus = DownloadStatusCode.NOT_DOWNLOADED;

        Cursor cursor = db.query("Download_Table",
                new String[] { "download_status" },
                "user_id=? AND book_id=?",
                new String[] {item.getUserId(), item.getBookId()},
                null,
                null,
                null);

        if (cursor.moveToFirst()) {
            // Reads by column name because only download_status was requested in the projection.
            downloadStatus = cursor.getInt(cursor.getColumnIndex("download_status"));
        }

        cursor.close();
        return downloadStatus;
    }

    /**
     * do same method but other way
     */
    public synchronized int getDownloadStatus(String userId, String bookId) {
        // Identical lookup to the DownloadItem overload, keyed directly by ids; it also opens the
        // writable database just to read.
        SQLiteDatabase db = TabOnDBHelper.getInstance(getContext()).getWritableDatabase();

        int downloadStatus = DownloadStatusCode.NOT_DOWNLOADED;

        Cursor cursor = db.query("Download_Table",
                new String[] { "download_status" },
                "user_id=? AND book_id=?",
                new String[] {userId, bookId},
                null,
                null,
                null);

        if (cursor.moveToFirst()) {
            downloadStatus = cursor.getInt(cursor.getColumnIndex("download_status"));
        }

        cursor.close();
        return downloadStatus;
    }

    /**
     * Returns the current user's Book_Table rows whose book_status is one of five download-phase
     * states, each parsed through cursorParse.
     */
    public ArrayList<Book> getDownloadableBookList() {
        String bookSelect;
        ArrayList<Book> bookArray = new ArrayList<Book>();
        SQLiteDatabase db = TabOnDBHelper.getInstance(getContext()).getReadableDatabase();
        String userCondition = "user_id = ?";
        // The status numbers are concatenated into the SQL while the user id is bound, so only the
        // user id travels as a parameter.
        String statusCondition = " AND (book_status = "+Book.BookStatus.DOWNLOADING.value()
                + " OR book_status = "+Book.BookStatus.DOWNLOADING_WAIT.value()
                + " OR book_status = "+Book.BookStatus.DOWNLOAD_URL.value()
                + " OR book_status = "+Book.BookStatus.THUMBNAIL_PROCESS.value()
                + " OR book_status = "+Book.BookStatus.DOWNLOADING_UNZIP.value()
                + ")";
        bookSelect = "select * from Book_Table where " + userCondition + statusCondition;

        Cursor cursor = db.rawQuery(bookSelect, new String[] { String.valueOf(PrefUtils.getString(getContext(), "USER_ID")) });

        while (cursor.moveToNext()) {
            Book book = new Book();
            cursorParse(book, cursor);
            bookArray.add(book);
        }

        cursor.close();

        return bookArray;
    }

    /**
     * Returns null when no Book_Table row matches; when several match, only the first is parsed.
     */
    public Book getDownloadBook(String userId, String bookId) {

        String whereQuery = "";
        Book book = null;

        whereQuery = "user_id = ? AND book_id = ?";

        SQLiteDatabase db = TabOnDBHelper.getInstance(getContext()).getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from Book_Table where " + whereQuery, new String[] { String.valueOf(userId), String.valueOf(bookId) });
        // getCount is checked first because the move result is not tested before parsing.
        if(cursor.getCount() > 0) {
            cursor.moveToNext();
            book = new Book();
            cursorParse(book, cursor);
            cursor.close();
        } else {
            cursor.close();
        }

        return book;
    }

    /**
     * To change Book status
     */
    public synchronized void updateBookStatus(String userId, String bookId, BookStatus bookStatus) {
        // Passing "" leaves epub_file untouched, since StringUtils.isNotEmpty("") is false and
        // only book_status is written.
        updateBookStatus(userId, bookId, bookStatus, "");
    }

    public synchronized void updateBookStatus(String userId, String bookId, BookStatus bookStatus, String bookFileName) {
        LogUtils.ts("EBOOK_ONLY", TAG, "updateBookStatus");

        SQLiteDatabase db = TabOnDBHelper.getInstance(getContext()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("book_status", bookStatus.value());
        // A null or empty file name skips the epub_file column, so the stored name survives a
        // status-only change.
        if(StringUtils.isNotEmpty(bookFileName)){
            values.put("epub_file", bookFileName);
        }

        db.update("Book_Table", values, "book_id = ? and user_id = ?", new String[] { String.valueOf(bookId), String.valueOf(userId) });
        LogUtils.te("EBOOK_ONLY", TAG, "updateBookStatus");

    }

    /**
     * To change Book download percentage
     */
    public synchronized void updateBookPercent(String userId, String bookId, int percent) {
        // Only download_percent changes; book_status keeps its current value.
        SQLiteDatabase db = TabOnDBHelper.getInstance(getContext()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("download_percent", percent);
        db.update("Book_Table", values, "book_id = ? and user_id = ?", new String[] { String.valueOf(bookId), String.valueOf(userId) });
    }

    /**
     * To change Book status and Book download percentage
     */
    public synchronized void updateBookStatusWithPercent(String userId, String bookId, BookStatus bookStatus, int percent) {
        // Writes status and percent in one update, so readers never see one changed without the
        // other.
        SQLiteDatabase db = TabOnDBHelper.getInstance(getContext()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("book_status", bookStatus.value());
        values.put("download_percent", percent);
        db.update("Book_Table", values, "book_id = ? and user_id = ?", new String[] { String.valueOf(bookId), String.valueOf(userId) });
    }

    /**
     * To change Thumbnail downloaded status
     */
    public synchronized void updateThumbnailDownStatus(String userId, String bookId, int isDown) {
        // Writes the same thumbnail_is_down value into Book_Table and Download_Table, so both
        // tables need that column.
        SQLiteDatabase db = TabOnDBHelper.getInstance(getContext()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("thumbnail_is_down", isDown);
        db.update("Book_Table", values, "book_id = ? and user_id = ?", new String[] { String.valueOf(bookId), String.valueOf(userId) });
        db.update("Download_Table", values, "book_id = ? and user_id = ?", new String[] { String.valueOf(bookId), String.valueOf(userId) });
    }

    /**
     * Parse cursor table to Book model
     */
    public void cursorParse(Book book, Cursor cursor) {
        // Expects every listed column in the cursor row; getColumnIndex gives -1 for a missing
        // column and the read then fails, so callers must query with select * on Book_Table.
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
        // Enum fields are decoded by ordinal through values()[n], so a stored number outside the
        // enum's range throws. updateBookStatus writes value(), so a status round-trips only when
        // value() equals the ordinal.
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
        // Orientation and spread use the same ordinal lookup as book_status.
        book.setBookOrientation(BookOrientation.values()[cursor.getInt(cursor.getColumnIndex("orientation"))]);
        book.setBookSpred(BookSpred.values()[(cursor.getInt(cursor.getColumnIndex("spred")))]);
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
     * To get book current download status
     *
     * @param userId
     * @param bookId
     */
    public BookStatus getCurrentStatus(String userId, String bookId) {
        // Requires a matching row: the result of moveToNext is ignored, so with no row the cursor
        // is past the end and cursorParse fails reading it.
        String whereQuery = "user_id = ? and book_id = ?";

        SQLiteDatabase db = TabOnDBHelper.getInstance(getContext()).getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from Book_Table where " + whereQuery, new String[] { String.valueOf(userId), String.valueOf(bookId) });

        cursor.moveToNext();
        Book book = new Book();
        cursorParse(book, cursor);
        cursor.close();

        return book.getBookStatus();
    }

    /**
     * Update license status
     */
    public synchronized void updateLicenseStatus(String userId, String bookId, String licenseId) {
        SQLiteDatabase db = TabOnDBHelper.getInstance(getContext()).getWritableDatabase();

        ContentValues values = new ContentValues();
        // Only rows whose license_id also matches are changed; other licenses for the same book
        // keep their status.
        values.put("license_status", 4);

        db.update("Book_Table", values, "book_id = ? and user_id = ? and license_id = ?", new String[] { String.valueOf(bookId), String.valueOf(userId), String.valueOf(licenseId) });
    }

    /**
     * Records a newly installed version. When the previously stored version differs, it first
     * deletes the old epub file, then stores the new version and clears thumbnail_is_down.
     */
    public synchronized void updateInstalledBookVersion(String userId, String bookId, String bookVersion) {
        LogUtils.ts("EBOOK_ONLY", TAG, "updateInstalledBookVersion");
        String table = "Book_Table";
        String where = "user_id = ? and book_id = ?";
        String[] whereArgs = {userId, bookId};
        Cursor cursor = TabOnDBHelper.getInstance(getContext()).getReadableDatabase().query(table, null, where, whereArgs, null, null, null);
        // Assumes the Book_Table row exists; the move result is not checked before reading.
        cursor.moveToNext();
        String installedBookVersion = cursor.getString(cursor.getColumnIndex("installed_book_version"));
        cursor.close();

        // For example, stored "1" and new "2" delete the file; stored "2" and new "2", or an empty
        // stored value, keep it. The path is the contents directory plus userId, a separator and
        // the cleaned book id with ".epub".
        if(StringUtils.isNotEmpty(installedBookVersion) && !installedBookVersion.equals(bookVersion)) {
            File epubFile = new File(TABONApplication.getBookContentsDirectory() + userId + File.separator + Utils.removeSpecialWord(bookId)+".epub");
            if(epubFile.exists()){
                epubFile.delete();
            }
        }

        // The write goes through the writable handle after the read cursor is closed.
        final SQLiteDatabase db = TabOnDBHelper.getInstance(getContext()).getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("installed_book_version", bookVersion);
        // Resetting thumbnail_is_down to 0 marks the thumbnail as not downloaded for the new
        // version, in Book_Table only.
        values.put("thumbnail_is_down", 0);

        db.update(table, values, where, whereArgs);
        LogUtils.te("EBOOK_ONLY", TAG, "updateInstalledBookVersion");
    }
}
