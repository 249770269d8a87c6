/*
 * Turns a checked radio into an index and broadcasts it within the app's own package. The filter
 * group is recognised by its id rdog_filter, and any other group is treated as the sort group,
 * whose ids come from the fragment's radioIds. An id found in neither list is ignored, so no
 * broadcast or pref write happens.
 */
package com.solvidex.fragment;

import android.content.Context;
import android.content.Intent;
import android.widget.RadioGroup;

import com.rhk.ebook.R;
import com.solvidex.Global;
import com.solvidex.utils.PrefUtils;

/**
 * Sort radios (rbtn_1..4, inline or phone popup) and filter radios (rbtn_filter_0..3). The choice
 * is sent to the list as ACTION_METHOD_SET_SORT / SET_FILTER with the index in the int extra
 * "value": the sort radio is first checked while the list is still being set up. The sort is also
 * kept in BOOK_LIST_SELECT_SORT.
 */
public class ShelfCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * Order matters: the array index is the filter value sent, so rbtn_filter_2 sends 2.
     */
    static final int[] FILTER_IDS = { R.id.rbtn_filter_0, R.id.rbtn_filter_1, R.id.rbtn_filter_2, R.id.rbtn_filter_3 };

    final ShelfFragment fragment;

    public ShelfCheckedChangeListener(ShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Context context = group.getContext();
        if (group.getId() == R.id.rdog_filter) {
            int filter = indexOf(FILTER_IDS, checkedId);
            if (filter >= 0) {
                send(context, Global.ACTION_METHOD_SET_FILTER, filter);
            }
        } else {
            // Sort ids are read from the fragment on each change, so the order of its radioIds
            // defines the sort values.
            int sort = indexOf(fragment.radioIds, checkedId);
            if (sort >= 0) {
                // Only the sort is persisted, and it is stored before the broadcast; filter
                // choices are never saved.
                PrefUtils.setInt(context, "BOOK_LIST_SELECT_SORT", sort);
                send(context, Global.ACTION_METHOD_SET_SORT, sort);
            }
        }
    }

    private static int indexOf(int[] ids, int id) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id) {
                return i;
            }
        }
        // -1 means no match, including the -1 id RadioGroup reports when cleared, and callers skip
        // it.
        return -1;
    }

    private static void send(Context context, String action, int value) {
        Intent intent = new Intent(action);
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra("value", value);
        context.sendBroadcast(intent);
    }
}
