/*
 * Builds a fresh ThumbnailAdapter for the activity and book and fills it from helper.thumbnailList
 * into the given layout.
 */
package com.solvidex.activity.viewer;

import android.widget.LinearLayout;

import com.solvidex.activity.viewer.adapter.ThumbnailAdapter;
import com.solvidex.utils.LogUtils;

class ThumbnailAdapterInitTask implements Runnable {
    final SubMenuHelper helper;
    final LinearLayout layout;

    ThumbnailAdapterInitTask(SubMenuHelper helper, LinearLayout layout) {

        this.helper = helper;
        this.layout = layout;
    }

    @Override
    public void run() {

        // Replaces any earlier adapter in helper.thumbnailAdapter, so code reading that field
        // afterwards, such as ThumbnailResetRunnable, works with the new one.
        helper.thumbnailAdapter = new ThumbnailAdapter(helper.activity, helper.book);
        helper.thumbnailAdapter.setItems(helper.thumbnailList, layout);

        LogUtils.d("resetThumbnail : ", "lna_thumbnail_list가 초기화 되지 않을 상태 초기화 진행");
    }
}
