/*
 * Copies the current row of a cursor into fields once, in the constructor, and then exposes them
 * only through getters, so an existing item does not see later changes to the table.
 */
package com.solvidex.model;

import android.database.Cursor;

/**
 * One row of Download_Table: a book queued for download (status codes in DownloadStatusCode).
 */
public class DownloadItem {

    private int id;
    private String userId;
    private String bookId;
    private String downloadUrl;
    private int downloadStatus;

    /**
     * The cursor must already sit on a row; this reads that row by column name and neither moves
     * nor closes the cursor, which stays the caller's to manage. getColumnIndex returns -1 for a
     * missing column, so every column named here must be in the query's projection.
     */
    public DownloadItem(Cursor cursor) {
        id = cursor.getInt(cursor.getColumnIndex("_id"));
        userId = cursor.getString(cursor.getColumnIndex("user_id"));
        bookId = cursor.getString(cursor.getColumnIndex("book_id"));
        downloadUrl = cursor.getString(cursor.getColumnIndex("download_url"));
        downloadStatus = cursor.getInt(cursor.getColumnIndex("download_status"));
    }

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getBookId() {
        return bookId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

}
