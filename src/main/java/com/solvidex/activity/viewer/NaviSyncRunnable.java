/*
 * Syncs the bottom navigation seek bar and its title with the activity's current page; it touches
 * views, so it must run on the UI thread.
 */
package com.solvidex.activity.viewer;

import android.widget.SeekBar;
import android.widget.TextView;

import com.rhk.ebook.R;
import com.solvidex.utils.LogUtils;

class NaviSyncRunnable implements Runnable {
    final SubMenuHelper helper;

    NaviSyncRunnable(SubMenuHelper helper) {

        this.helper = helper;
    }

    @Override
    public void run() {
        SeekBar naviSeekBar = (SeekBar)helper.mH.lnaMenuBottom.findViewById(R.id.sek_navi);

        // The seek bar is zero-based while page numbers start at one, so page 5 sets progress 4
        // and shows the chapter title for index 4.
        naviSeekBar.setProgress(helper.activity.getCurrentPageNum() - 1);
        LogUtils.d(SubMenuHelper.TAG, "mParentActivity.getCurrentPageNum()-1 : " + (helper.activity.getCurrentPageNum() - 1));
        TextView txt_title = (TextView)helper.mH.lnaMenuBottom.findViewById(R.id.txt_navi);

        txt_title.setText(helper.getChapterTitle(helper.activity.getCurrentPageNum()-1));

    }
}
