/*
 * Dispatches list broadcasts to the activity by action. Sort and filter changes store the index
 * and reload the shelf. Other actions show the last-book button, toggle the slide menu or warn
 * that the network is down. Every remaining action except login failure reloads books and shelves.
 */
package com.solvidex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rhk.ebook.R;
import com.solvidex.Global;
import com.solvidex.receiver.NetworkChangeReceiver;
import com.solvidex.utils.Utils;

/**
 * Broadcasts to the list while it is resumed. SET_SORT / SET_FILTER carry the new index in the int
 * extra EXTRA_VALUE (sent by the sort and filter radios, which fire before the list is set up).
 */
class BookStatusReceiver extends BroadcastReceiver {
    static final String EXTRA_VALUE = "value";

    final EBookListActivity activity;

    BookStatusReceiver(EBookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Global.ACTION_METHOD_SET_SORT.equals(action)) {
            // A missing extra falls back to 0 for sort, and the filter below falls back to 3.
            activity.setSelectedSort(intent.getIntExtra(EXTRA_VALUE, 0));
            // The reload comes after the setter so the shelf is rebuilt with the new index.
            activity.bookReload();
        } else if (Global.ACTION_METHOD_SET_FILTER.equals(action)) {
            activity.setSelectedFilter(intent.getIntExtra(EXTRA_VALUE, 3));
            activity.bookReload();
        } else if (Global.ACTION_METHOD_SET_LAST_BOOK.equals(action)) {
            activity.showLastOpenBookButton();
        } else if (Global.ACTION_METHOD_TOGGLE_SLIDE.equals(action)) {
            activity.setSlideMenuToggle();
        } else if (NetworkChangeReceiver.BROADCAST_CONNECTIVITY_TYPE_NOT_CONNECTED.equals(action)) {
            Utils.alertOneButtonAlert(activity, "Error", activity.getString(R.string.check_please_network_status));
        } else if (!Global.ACTION_LOGIN_FAILURE.equals(action)) {
            // sync done / once, login success, download complete: books and counts may have changed
            activity.loadAllBook();
            activity.loadShelf();
            // In book edit mode the books and shelves are still reloaded, but the shelf view is
            // not redrawn.
            if (!activity.isBookEditMode()) {
                activity.bookReload();
            }
        }
    }
}
