/*
 * Drives the EPUB bottom bar's seek bar. Starting a drag shows the balloon and hides the chapter
 * title. Every progress change puts the chapter title in the balloon, moves the balloon over the
 * thumb and sets the page label. Releasing hides the balloon, restores the title and jumps.
 * isTracking is true only between start and stop, and decides whether a progress change forces the
 * balloon visible.
 */
package com.solvidex.activity.viewer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rhk.ebook.R;

/**
 * The seek bar is zero-based while pages are one-based, so progress 0 is page 1.
 */
class NaviSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SubMenuHelper helper;

    NaviSeekBarListener(SubMenuHelper helper) {
        this.helper = helper;
        isTracking = false;
    }

    /**
     * Set by onStartTrackingTouch and cleared by onStopTrackingTouch and by the constructor.
     */
    private boolean isTracking;
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isTracking = false;
        LinearLayout balloon = (LinearLayout)helper.mH.lnaMenuBottom.findViewById(R.id.lna_balloon_wrap);
        TextView txt_title = (TextView)helper.mH.lnaMenuBottom.findViewById(R.id.txt_navi);
        balloon.setVisibility(View.GONE);
        txt_title.setVisibility(View.VISIBLE);
        // The title is looked up by the zero-based progress, the same value the balloon uses while
        // dragging.
        txt_title.setText(helper.getChapterTitle(seekBar.getProgress()));
        // The page jump happens only when the thumb is released, never while dragging.
        helper.activity.gotoPage(seekBar.getProgress()+1);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isTracking = true;
        LinearLayout balloon = (LinearLayout)helper.mH.lnaMenuBottom.findViewById(R.id.lna_balloon_wrap);
        TextView txt_title = (TextView)helper.mH.lnaMenuBottom.findViewById(R.id.txt_navi);
        balloon.setVisibility(View.VISIBLE);
        txt_title.setVisibility(View.GONE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        LinearLayout balloon = (LinearLayout)helper.mH.lnaMenuBottom.findViewById(R.id.lna_balloon_wrap);
        TextView txt_percent = (TextView)helper.mH.lnaMenuBottom.findViewById(R.id.txt_navi_percent);
        // The balloon is forced visible only during a drag. Other progress changes still update
        // its text and position.
        if(isTracking){
            balloon.setVisibility(View.VISIBLE);
        }
        TextView txt_balloon = (TextView)helper.mH.lnaMenuBottom.findViewById(R.id.txt_balloon);
        txt_balloon.setText(helper.getChapterTitle(progress));
        // Measured with no size limit so that its natural width can be used to center the balloon
        // on the thumb.
        txt_balloon.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
        // The dimension is treated as padding: it is taken off the bar's measured width to give
        // the width the thumb travels over.
        int wPadding = (int)helper.activity.getResources().getDimension(R.dimen.menu_reflow_bottom_height);
        // With progress 50 of max 100, a measured width of 600 and padding 40, calWidth is 0.5 *
        // 560 = 280.
        int calWidth =  (int)((float)progress / (float)seekBar.getMax() * (float)(seekBar.getMeasuredWidth()-wPadding));
        // Continuing the example above, with the bar's left at 20 and a balloon 100 wide, the
        // shift is 20 + 280 - 50 + 20 = 270.
        balloon.setTranslationX(seekBar.getLeft() + calWidth - txt_balloon.getMeasuredWidth()/2 + (wPadding/2));
        // Shows the one-based page, so progress 0 reads "1".
        txt_percent.setText(""+(progress+1));
    }
}
