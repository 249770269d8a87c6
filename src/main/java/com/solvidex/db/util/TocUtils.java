/*
 * Finds the table-of-contents entries of a book under which a user's bookmarks, or highlights of
 * one type, fall, and maps toc rows into Toc objects. Both finders pass a full SQL statement as
 * the selection with the "rawquery" marker, the same convention ShelfUtils.loadShelf uses, and
 * inline the user and book ids through quote. The two statements differ only in the note table
 * read and the obj_type filter.
 */
package com.solvidex.db.util;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.solvidex.db.table.BookmarkTable;
import com.solvidex.db.table.HighlightTable;
import com.solvidex.model.Toc;
import com.solvidex.utils.LogUtils;

import java.util.ArrayList;

public class TocUtils {
    private static final String TAG = TocUtils.class.getSimpleName();

    private Context context;

    public TocUtils(Context context) {
        this.context = context;
    }


    /**
     * 해당 유저의 책에 하이라이트와 보관함 타입에 따른 toc 가져오기
     *
     * @param userId
     * @param bookId
     * @param highlightType
     * @return toc 목록
     */
    public ArrayList<Toc> getAllTocForBookNoteType(String userId, String bookId, String highlightType) {
        String quotedUserId = quote(userId);
        String quotedBookId = quote(bookId);
        // AA holds the pages carrying matching highlights, and BB holds the pages whose page_href
        // is a prefix of some toc content_url. Pairing them on BB.play_order <= AA.play_order and
        // grouping by the highlighted page's href gives one row per highlighted page. That row is
        // then joined to every toc entry whose content_url contains the href, leaving one row per
        // toc play_order.
        String query = "SELECT CC.page_id as toc_id, R.title as title FROM ("
                //page highlight들중에 가장 인덱스가 높은 page 가져오기.
                + "select BB.play_order, BB.page_href, AA.page_id FROM ("
                //유저와 책과 page에 해당하는 highlight 가져오기
                + "select A.play_order, A.page_href, C.page_id from pages_table A, highlight_table C "
                + "where A.page_id = C.page_id  AND C.user_id = " + quotedUserId + " "
                + "AND C.book_id = " + quotedBookId + " AND C.obj_type=" + quote(highlightType) + ") AA, "
                //toc에 연결된 page 가져오기
                + "(SELECT B.play_order, B.page_href, B.page_id from toc_table A, pages_table B WHERE B.page_href = substr(A.content_url, 1, length(B.page_href)) "
                + "AND B.user_id=" + quotedUserId + " AND B.book_id=" + quotedBookId + ") BB "
                //최근 page 가져오기
                + "WHERE BB.play_order <= AA.play_order group by AA.page_href order by AA.play_order asc) AS CC "
                + "JOIN toc_table AS R ON R.content_url Like '%' || CC.page_href || '%' GROUP BY R.play_order order by R.play_order";


        Cursor cursor = context.getContentResolver().query(HighlightTable.CONTENT_URI, null, query, new String[]{"rawquery"}, null);

        ArrayList<Toc> tocList = new ArrayList<>();

        // The count is only logged; the list is built by the loop below.
        int cnt = cursor.getCount();
        LogUtils.e(TAG, "getAllTocForBookNoteType count :::::::::::::: " + cnt);

        while (cursor.moveToNext()) {
            Toc toc = new Toc();
            // toc_id holds the highlighted page's page_id, read here as an int.
            toc.setTocPlayOrder(cursor.getInt(cursor.getColumnIndex("toc_id")));
            toc.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            tocList.add(toc);

        }

        cursor.close();

        return tocList;
    }

    /**
       책의 모든 책갈피가 존재하는 toc 가져오기
     * @param userId
     * @param bookId
     * @return toc 목록
     */
    public ArrayList<Toc> getAllTocForBookMark(String userId, String bookId) {
        String quotedUserId = quote(userId);
        String quotedBookId = quote(bookId);
        // Same statement as the highlight query, except that AA comes from bookmark_table with no
        // obj_type filter.
        String query = "SELECT CC.page_id as toc_id, R.title as title FROM ("
                //page bookmark들중에 가장 인덱스가 높은 page 가져오기.
                + "select BB.play_order, BB.page_href, AA.page_id FROM ("
                //유저와 책과 page에 해당하는 bookmark 가져오기
                + "select A.play_order, A.page_href, C.page_id from pages_table A, bookmark_table C "
                + "where A.page_id = C.page_id  AND C.user_id = " + quotedUserId + " "
                + "AND C.book_id = " + quotedBookId + ") AA, "
                //toc에 연결된 page 가져오기
                + "(SELECT B.play_order, B.page_href, B.page_id from toc_table A, pages_table B WHERE B.page_href = substr(A.content_url, 1, length(B.page_href)) "
                + "AND B.user_id=" + quotedUserId + " AND B.book_id=" + quotedBookId + ") BB "
                //최근 page 가져오기
                + "WHERE BB.play_order <= AA.play_order group by AA.page_href order by AA.play_order asc) AS CC "
                + "JOIN toc_table AS R ON R.content_url Like '%' || CC.page_href || '%' GROUP BY R.play_order order by R.play_order";

        // Queried through the bookmark URI, while the highlight variant goes through the highlight
        // URI; the statement itself names every table it reads.
        Cursor cursor = context.getContentResolver().query(BookmarkTable.CONTENT_URI, null, query, new String[]{"rawquery"}, null);

        ArrayList<Toc> tocList = new ArrayList<>();

        int cnt = cursor.getCount();
        LogUtils.e(TAG, "getAllTocForBookMark count :::::::::::::: " + cnt);

        while (cursor.moveToNext()) {

            Toc toc = new Toc();
            toc.setTocPlayOrder(cursor.getInt(cursor.getColumnIndex("toc_id")));
            toc.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            tocList.add(toc);

        }

        cursor.close();

        return tocList;
    }

    /**
     * sqlEscapeString wraps the value in single quotes and doubles any inner quotes, so it can be
     * inlined. A null becomes the quoted text 'null', which matches only that literal string.
     */
    private static String quote(String value) {
        return DatabaseUtils.sqlEscapeString(value == null ? "null" : value);
    }

    /**
     * Fills a Toc from a toc row on which the cursor is already positioned; depth comes from the
     * indent column.
     */
    public void cursorParse(Toc toc, Cursor cursor) {
        toc.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        toc.setEbookId(cursor.getString(cursor.getColumnIndex("book_id")));
        toc.setPagePlayOrder(cursor.getInt(cursor.getColumnIndex("play_order")));
        toc.setTocPlayOrder(cursor.getInt(cursor.getColumnIndex("toc_id")));
        toc.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        toc.setContentUrl(cursor.getString(cursor.getColumnIndex("content_url")));
        toc.setDepth(cursor.getInt(cursor.getColumnIndex("indent")));
    }
}
