/*
 * Loads the distinct thumbnail images of one book for the signed-in user, ordered by play order,
 * and marks the first entry as selected. Both overloads build the same grouped query; the second
 * reverses the order for right-to-left languages.
 */
package com.solvidex.db.util;

import android.content.Context;
import android.database.Cursor;

import com.solvidex.db.table.ThumbnailTable;
import com.solvidex.model.Thumbnail;
import com.solvidex.utils.PrefUtils;
import com.solvidex.utils.Utils;

import java.util.ArrayList;

public class ThumbnailDBUtils {
    private Context context;
    public ThumbnailDBUtils(Context context) {
        this.context = context;
    }

    public ArrayList<Thumbnail> getThumbnailList(String bookId) {
        ArrayList<Thumbnail> thumbnailList = new ArrayList<>();
        // The unbalanced ") group by (image_url" assumes the selection is wrapped in parentheses
        // when the query is built, so it adds a GROUP BY that yields one row per image_url.
        // play_order > 0 drops entries ordered 0 or below.
        String where = "book_id = ? and user_id = ? and play_order > 0) group by (image_url";
        String[] selectArgs = new String[]{bookId, PrefUtils.getString(context, "USER_ID")};
        Cursor c = context.getContentResolver().query(ThumbnailTable.CONTENT_URI, null, where, selectArgs, "play_order");
        while (c.moveToNext()) {
            Thumbnail thumbnail = new Thumbnail();
            thumbnail.setPlayOrder(c.getInt(c.getColumnIndex("play_order")));
            thumbnail.setImageUrl(c.getString(c.getColumnIndex("image_url")));
            // Position 0 is the first row after ordering, so exactly one item is preselected
            // unless the result is empty.
            if (c.getPosition() == 0) {
                thumbnail.setSelect(true);
            }
            thumbnailList.add(thumbnail);
        }
        c.close();
        return thumbnailList;
    }

    public ArrayList<Thumbnail> getThumbnailList(String bookId, String language) {
        ArrayList<Thumbnail> thumbnailList = new ArrayList<>();
        String where = "book_id = ? and user_id = ? and play_order > 0) group by (image_url";
        String[] selectArgs = new String[]{bookId, PrefUtils.getString(context, "USER_ID")};

        String orderBy = "play_order";
        // With an RTL language the highest play order comes first and is therefore the one
        // preselected.
        if (Utils.isRtl(language)) orderBy += " desc";
        else orderBy += " asc";

        Cursor c = context.getContentResolver().query(ThumbnailTable.CONTENT_URI, null, where, selectArgs, orderBy);
        while (c.moveToNext()) {
            Thumbnail thumbnail = new Thumbnail();
            thumbnail.setPlayOrder(c.getInt(c.getColumnIndex("play_order")));
            thumbnail.setImageUrl(c.getString(c.getColumnIndex("image_url")));
            if (c.getPosition() == 0) {
                thumbnail.setSelect(true);
            }
            thumbnailList.add(thumbnail);
        }
        c.close();
        return thumbnailList;
    }
}
