/*
 * Inserts one Book_Table row per call through the content resolver, filling only the columns that
 * the list, shelf and delete tests read, and returns the URI that insert gives back.
 */
package com.solvidex.db;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.solvidex.db.table.BookTable;
import com.solvidex.model.Book.BookStatus;

/**
 * Writes Book_Table rows through the content provider, as the list and download code does.
 */
final class TestBooks {

    private TestBooks() {
    }

    /**
     * The status is stored as status.value(). writer and expirationDate may be null and are then
     * stored as SQL NULL. readDate is stored as a number.
     */
    static Uri insert(Context context, String userId, String bookId, String title, String writer, int shelfId,
                      BookStatus status, long readDate, String expirationDate) {
        ContentValues v = new ContentValues();
        v.put("user_id", userId);
        v.put("book_id", bookId);
        v.put("title", title);
        v.put("writer", writer);
        v.put("shelf_id", shelfId);
        v.put("book_status", status.value());
        v.put("read_date", readDate);
        v.put("expiration_date", expirationDate);
        return context.getContentResolver().insert(BookTable.CONTENT_URI, v);
    }
}
