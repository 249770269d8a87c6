/*
 * Maps between page ids and play order over an in-memory page list, and reads the stored href of a
 * book's pdf page from the pages table. Both list lookups scan linearly and stop at the first
 * match, so with duplicate entries the earliest one wins.
 */
package com.solvidex.db.util;

import android.content.Context;
import android.database.Cursor;

import com.solvidex.db.table.PagesTable;
import com.solvidex.model.Page;
import com.solvidex.utils.LogUtils;

import java.util.ArrayList;

public class PageUtils {
    private Context context;

    public PageUtils(Context context) {
        this.context = context;
    }

    /**
     * PageNum으로 pageId 가져오기
     *
     * @param pageNum
     * @return 해당 page의 pageId, 없으면 null
     */
    public String getPageIdByPageNum(int pageNum, ArrayList<Page> pageList) {
        String pageId = null;
        for (Page page : pageList) {
            if (page.getPlayOrder() == pageNum) {
                pageId = page.getPageId();
                break;
            }
        }

        return pageId;
    }

    /**
     * PageId로 PageNum 가져오기
     *
     * @param pageId
     * @return 해당 page의 playOrder, 없으면 0
     */
    public int getPagePlayOrderByPageId(String pageId, ArrayList<Page> pageList) {
        // Because 0 is the not-found value, a caller cannot tell it apart from a page whose
        // playOrder really is 0.
        int pageNum = 0;
        for (Page page : pageList) {
            if (page.getPageId().equals(pageId)) {
                pageNum = page.getPlayOrder();
                break;
            }
        }

        return pageNum;
    }


    public String getPageHref(String userId, String bookId) {
        // Only the row whose page_id is the literal 'pdf' is wanted; user and book come in as
        // bound arguments.
        String query = "user_id = ? AND book_id = ? AND page_id = 'pdf'";
        LogUtils.ts("DB_QUERY", "PageUtils", "getPageHref", query);
        String[] selectArgs = new String[]{userId, bookId};
        Cursor cursor = context.getContentResolver().query(PagesTable.CONTENT_URI, null, query, selectArgs, null);
        String pageHref = "";
        // Just the first matching row is read; with none, the empty string is returned.
        if(cursor.moveToNext()) {
            pageHref = cursor.getString(cursor.getColumnIndex("page_href"));
        }
        cursor.close();

        return pageHref;
    }

}
