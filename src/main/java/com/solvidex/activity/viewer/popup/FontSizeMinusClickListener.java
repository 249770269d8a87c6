/*
 * Moves the font size bar one step down and leaves the viewer itself to whatever listens to the
 * bar.
 */
package com.solvidex.activity.viewer.popup;

import android.view.View;
import android.widget.SeekBar;

/**
 * "-" beside the font size bar: one step smaller.
 */
class FontSizeMinusClickListener implements View.OnClickListener {
    final PopupFontSetting popup;
    final SeekBar seekBar;

    FontSizeMinusClickListener(PopupFontSetting popup, SeekBar seekBar) {
        this.popup = popup;
        this.seekBar = seekBar;
    }

    @Override
    public void onClick(View v) {
        // Clamped at 0, so a tap at the minimum leaves the bar unchanged.
        seekBar.setProgress(Math.max(0, seekBar.getProgress() - 1));
    }
}
