/*
 * Reads a user's bookmarks for one book through the content resolver and turns each row into a
 * Bookmarks object. getAllBookMarkList runs the filtered query and walks the cursor, handing every
 * row to cursorParse, which copies the named columns onto the model.
 */
package com.solvidex.db.util;

import android.content.Context;
import android.database.Cursor;

import com.solvidex.db.table.BookmarkTable;
import com.solvidex.model.Bookmarks;

import java.util.ArrayList;

public class BookmarkUtils {

    private static final String TAG = BookmarkUtils.class.getSimpleName();
    private Context context;
    public BookmarkUtils(Context context) {
        this.context = context;
    }

    /**
     * Rows must match both user_id and book_id, which are passed as bound arguments. The list
     * keeps the provider's row order and is empty, not null, when nothing matches.
     */
    public ArrayList<Bookmarks> getAllBookMarkList(String userId, String bookId) {
        ArrayList<Bookmarks> bookmarksList = new ArrayList<>();
        String query = "user_id = ?"
                + " and book_id = ?";
        String[] selectArgs = new String[]{userId, bookId};
        Cursor cursor = context.getContentResolver().query(BookmarkTable.CONTENT_URI, null, query, selectArgs, null);
        while (cursor.moveToNext()) {
            Bookmarks bookmarks = new Bookmarks();
            cursorParse(bookmarks, cursor);

            bookmarksList.add(bookmarks);
        }
        cursor.close();
        return bookmarksList;
    }

    /**
     * Copies only the current row, so the caller must already have moved the cursor onto a row;
     * offset and page_index are read as ints and the other columns as strings.
     */
    public void cursorParse(Bookmarks bookmarks, Cursor cursor) {
        bookmarks.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
        bookmarks.setBookId(cursor.getString(cursor.getColumnIndex("book_id")));
        bookmarks.setPageId(cursor.getString(cursor.getColumnIndex("page_id")));
        bookmarks.setBookmarkKind(cursor.getString(cursor.getColumnIndex("bookmark_kind")));
        bookmarks.setBookmarkText(cursor.getString(cursor.getColumnIndex("bookmark_text")));
        bookmarks.setOffset(cursor.getInt(cursor.getColumnIndex("offset")));
        bookmarks.setColor(cursor.getString(cursor.getColumnIndex("color")));
        bookmarks.setLinkUrl(cursor.getString(cursor.getColumnIndex("link_url")));
        bookmarks.setDelUrl(cursor.getString(cursor.getColumnIndex("del_url")));
        bookmarks.setObjId(cursor.getString(cursor.getColumnIndex("obj_id")));
        bookmarks.setPageIndex(cursor.getInt(cursor.getColumnIndex("page_index")));
    }

}
