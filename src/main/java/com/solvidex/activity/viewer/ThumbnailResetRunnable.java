/*
 * Redraws the thumbnails of the previous and current page in a horizontal strip, then scrolls so
 * the current thumbnail is centred. The previous page is read from the adapter before
 * setCurrentPage stores the new one, so that order must stay. Right-to-left books map a page to
 * child index count minus page; left-to-right books use the page number as the index directly. It
 * expects helper.thumbnailAdapter to be set already.
 */
package com.solvidex.activity.viewer;

import android.widget.LinearLayout;

import com.rhk.ebook.R;
import com.solvidex.utils.LogUtils;
import com.solvidex.utils.Utils;

class ThumbnailResetRunnable implements Runnable {
    final SubMenuHelper helper;
    final LinearLayout layout;

    ThumbnailResetRunnable(SubMenuHelper helper, LinearLayout layout) {

        this.helper = helper;
        this.layout = layout;
    }

    @Override
    public void run() {

        if (Utils.isRtl(helper.book.getProgressDir())) {
            // With count 20, a stored adapter page of 4 gives prevPage 5; current page 7 then
            // redraws indexes 15 and 13 (20-5 and 20-7), 16 at the third check and 13 again at the
            // fourth.
            int prevPage = helper.thumbnailAdapter.getCurrentPage()+1;
            int currentPage = helper.activity.getCurrentPageNum();
            helper.thumbnailAdapter.setCurrentPage(currentPage);

            LogUtils.d("resetThumbnail", "prevPage :" + prevPage + ", currentPage :" + currentPage);
            if (currentPage - 1 != prevPage && helper.thumbnailAdapter.getCount() != prevPage) {
                LogUtils.d("resetThumbnail", "11111111111 prevPage :" + prevPage + ", currentPage :" + currentPage);
                // Each getView call passes the existing child at that index so the adapter
                // rebuilds it; the returned view is not used.
                helper.thumbnailAdapter.getView(helper.thumbnailAdapter.getCount() - prevPage, layout.getChildAt(helper.thumbnailAdapter.getCount() - prevPage), null);
            }

            if (currentPage + 1 != prevPage && helper.thumbnailAdapter.getCount() >= currentPage) {
                LogUtils.d("resetThumbnail", "2222222222 prevPage :" + prevPage + ", currentPage :" + currentPage);
                helper.thumbnailAdapter.getView(helper.thumbnailAdapter.getCount() - currentPage, layout.getChildAt(helper.thumbnailAdapter.getCount() - currentPage), null);
            }

            // This condition is false only when prevPage is 1, which skips the redraw.
            if (!(helper.thumbnailAdapter.getCount() - prevPage + 1 == helper.thumbnailAdapter.getCount())) {
                helper.thumbnailAdapter.getView(helper.thumbnailAdapter.getCount() - prevPage + 1, layout.getChildAt(helper.thumbnailAdapter.getCount() - prevPage + 1), null);
            }

            if (currentPage != 0) {
                LogUtils.d("resetThumbnail", "33333333333 prevPage :" + prevPage + ", currentPage :" + currentPage);
                helper.thumbnailAdapter.getView(helper.thumbnailAdapter.getCount() - currentPage, layout.getChildAt(helper.thumbnailAdapter.getCount() - currentPage), null);
            }

            // 현재 페이지의 썸네일이 가운데 오도록 스크롤
            int scrollXCalc = helper.getThumbnailOffset((helper.thumbnailAdapter.getCount() - currentPage)) - ( helper.activity.findViewById(R.id.scr_thumbnail).getWidth()/2  );

            // Subtracting half the scroll view's width from the thumbnail's offset centres it; an
            // offset of 900 and a width of 600 scroll to 600.
            helper.activity.findViewById(R.id.scr_thumbnail).scrollTo(scrollXCalc, 0);
        } else {
            int prevPage = helper.thumbnailAdapter.getCurrentPage()+1;
            int currentPage = helper.activity.getCurrentPageNum();
            helper.thumbnailAdapter.setCurrentPage(currentPage);

            LogUtils.d("resetThumbnail", "prevPage :"+prevPage+", currentPage :"+currentPage);
            if(currentPage-1 != prevPage && helper.thumbnailAdapter.getCount() != prevPage ) {
                // In left-to-right order the same example redraws indexes 5 and 7 here, then 4 and
                // 6 below.
                helper.thumbnailAdapter.getView(prevPage, layout.getChildAt(prevPage), null);
            }
            if(currentPage+1 != prevPage && helper.thumbnailAdapter.getCount() != currentPage ) {
                helper.thumbnailAdapter.getView(currentPage, layout.getChildAt(currentPage), null);
            }
            helper.thumbnailAdapter.getView(prevPage - 1, layout.getChildAt(prevPage - 1), null);
            if(currentPage != 0) {
                helper.thumbnailAdapter.getView(currentPage - 1, layout.getChildAt(currentPage - 1), null);
            }

            int scrollXCalc = helper.getThumbnailOffset(helper.activity.getCurrentPageNum()) - ( helper.activity.findViewById(R.id.scr_thumbnail).getWidth()/2 );

            helper.activity.findViewById(R.id.scr_thumbnail).scrollTo(scrollXCalc, 0);
        }
    }
}
