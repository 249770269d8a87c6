/*
 * Keeps the PDF page bar's balloon and label in step with the seek bar. Touch start shows the
 * balloon. Each progress change writes the one-based page into both the balloon and the label.
 * Touch end hides the balloon and moves the doc view.
 */
package com.solvidex.activity.viewer;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rhk.ebook.R;

/**
 * The PDF page bar: progress is the 0-based page. While dragging the balloon shows the page
 * number; on release the page is shown.
 */
class PdfNaviSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PDFSubMenuHelper helper;

    PdfNaviSeekBarListener(PDFSubMenuHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        helper.mH.llBottomMenu.findViewById(R.id.lna_balloon_wrap).setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ((TextView) helper.mH.llBottomMenu.findViewById(R.id.txt_balloon)).setText("" + (progress + 1));
        ((TextView) helper.mH.llBottomMenu.findViewById(R.id.txt_navi_percent)).setText("" + (progress + 1));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        helper.mH.llBottomMenu.findViewById(R.id.lna_balloon_wrap).setVisibility(View.GONE);
        // The zero-based progress is the view index as is: progress 4 shows "5" and displays index
        // 4.
        helper.mParentActivity.getDocView().setDisplayedViewIndex(seekBar.getProgress());
    }
}
