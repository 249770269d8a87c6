/*
 * Manages a user's bookshelves in the BookShelf table: it creates the default shelf, proposes and
 * checks titles, adds and deletes shelves, and loads them with per-shelf book counts. Shelves are
 * keyed by their sort value, which book rows reference as shelf_id. addShelf hands out the next
 * sort number, and deleteShelf first moves a shelf's books, then removes the row with that sort.
 */
package com.solvidex.db.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.rhk.ebook.R;
import com.solvidex.db.table.BookShelfTable;
import com.solvidex.model.Book;
import com.solvidex.model.BookShelf;
import com.solvidex.utils.LogUtils;
import com.solvidex.utils.PrefUtils;

import java.util.ArrayList;
import java.util.Locale;

public class ShelfUtils {

    private Context context;
    public ShelfUtils(Context context) {
        this.context = context;
    }

    /**
     * Inserts the default shelf at most once per user, finding it by the localized default title;
     * a new row gets default_title 1 and sort 1.
     */
    public void createMainShelf(String userId) {
        String where = "user_id = ?" + " AND title = ?";
        String[] selectArgs = new String[]{userId, context.getResources().getString(R.string.default_shelf)};
        Cursor c = context.getContentResolver().query(BookShelfTable.CONTENT_URI, null, where, selectArgs, null);
        if (c.getCount() == 0) {
            ContentValues values = new ContentValues();
            values.put("user_id", userId);
            values.put("title", context.getResources().getString(R.string.default_shelf));
            values.put("default_title", 1);
            values.put("sort", 1);
            context.getContentResolver().insert(BookShelfTable.CONTENT_URI, values);
        }
        c.close();
    }

    /**
     * Tries MY SHELF1, MY SHELF2, ... and returns the first title no listed shelf uses, skipping
     * the default shelf. For example, with MY SHELF1 and MY SHELF2 present it returns MY SHELF3,
     * and an empty list gives MY SHELF1.
     */
    public String getNewShelfTitle(ArrayList<BookShelf> list) {
        int addNumber = 1;

        while (true) {

            String title = "MY SHELF" + addNumber;
            boolean add = true;
            for (BookShelf shelf : list) {
                if(shelf.getTitle().equals(context.getString(R.string.default_shelf))) continue;
                if (shelf.getTitle().equals(title)) {
                    add = false;
                    break;
                }
            }

            if (add) {
                return title;
            } else {
                addNumber++;
            }
        }
    }

    public boolean checkDupleShelfTitle(String title, ArrayList<BookShelf> list) {
        for (BookShelf shelf : list) {
            // The comparison ignores case, so "My Shelf1" counts as a duplicate of "MY SHELF1".
            if (shelf.getTitle().toLowerCase(Locale.getDefault()).equals(title.toLowerCase())) {
                return true;
            }
        }
        return false;
    }


    public BookShelf addShelf(String title) {
        String userId = PrefUtils.getString(context, "USER_ID");
        String query = "user_id = ? ";
        LogUtils.ts("DB_QUERY", "ShelfUtils", "addShelf", query);
        // The sort-order string carries "limit 1", so only the row with the highest sort comes
        // back.
        Cursor cursor = context.getContentResolver().query(BookShelfTable.CONTENT_URI, new String[]{"sort"}, query, new String[]{userId}, "sort DESC limit 1");
        int sort = 1;
        if (cursor.getCount() > 0) {
            cursor.moveToNext();
            // New shelves go after the last one: a highest sort of 3 gives 4, and with no shelves
            // sort stays 1.
            sort = cursor.getInt(cursor.getColumnIndex("sort")) + 1;
        }
        cursor.close();
        ContentValues cv = new ContentValues();
        cv.put("user_id", userId);
        cv.put("title", title);
        cv.put("sort", sort);
        // The row id is parsed from the last segment of the URI that insert returns, then narrowed
        // to int for the model.
        long id = ContentUris.parseId(context.getContentResolver().insert(BookShelfTable.CONTENT_URI, cv));
        BookShelf shelf = new BookShelf();
        shelf.setTitle(title);
        shelf.setSort(sort);
        shelf.setDefaultTitle(0);
        shelf.setSelect(false);
        shelf.setId((int) id);
        return shelf;
    }


    public void deleteShelf(String userId, BookShelf shelf, int deletePosition, ArrayList<Book> list) {
        // Books are moved while the shelf's sort still identifies them; the shelf row is deleted
        // only afterwards.
        new BookUtils(context).transBookToDefaultShelf(userId, shelf.getSort(), deletePosition, list);
        String where = "sort = " + shelf.getSort() + " and user_id = ?";
        context.getContentResolver().delete(BookShelfTable.CONTENT_URI, where, new String[]{userId});
    }

    public ArrayList<BookShelf> loadShelf() {
        String userId = PrefUtils.getString(context, "USER_ID");
        // The user id is escaped and quoted because it is concatenated into the SQL rather than
        // bound; a null id becomes an empty quoted string.
        String quotedUserId = DatabaseUtils.sqlEscapeString(userId == null ? "" : userId);
        String innerquery = " and user_id = " + quotedUserId + " group by shelf_id) ";
        String leftjoin = "on shelf_id = sort";
        String where = "where user_id = " + quotedUserId + " ";
        // 전체 SQL 문을 selection으로 넘기고 "rawquery" 인자로 표시한다
        String query = "select * "
                + " from BookShelf_Table left join "
                + "(select count(*) as cnt, shelf_id from book_table as tblA" +
                " where book_status != '0'" + innerquery + leftjoin + " "
                + where + "order by sort asc";

        LogUtils.ts("DB_QUERY", "ShelfUtils", "loadShelf", query);
        // The subquery counts each shelf_id's books whose book_status is not '0' and joins on
        // shelf_id = sort. Shelves without such books get a null cnt, which getInt reads as 0.
        Cursor cursor = context.getContentResolver().query(BookShelfTable.CONTENT_URI, null, query, new String[]{"rawquery"}, null);
        ArrayList<BookShelf> shelfs = new ArrayList<>();
        while (cursor.moveToNext()) {
            BookShelf shelf = new BookShelf();
            shelf.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            shelf.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            shelf.setDefaultTitle(cursor.getInt(cursor.getColumnIndex("default_title")));
            shelf.setSort(cursor.getInt(cursor.getColumnIndex("sort")));
            shelf.setLock(cursor.getInt(cursor.getColumnIndex("lock")));
            shelf.setItemCnt(cursor.getInt(cursor.getColumnIndex("cnt")));
            shelfs.add(shelf);
        }
        cursor.close();

        return shelfs;
    }
}
