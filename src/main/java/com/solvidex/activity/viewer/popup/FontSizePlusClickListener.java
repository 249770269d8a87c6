/*
 * Moves the font size bar one step up and leaves the viewer itself to whatever listens to the bar.
 */
package com.solvidex.activity.viewer.popup;

import android.view.View;
import android.widget.SeekBar;

/**
 * "+" beside the font size bar: one step larger.
 */
class FontSizePlusClickListener implements View.OnClickListener {
    final PopupFontSetting popup;
    final SeekBar seekBar;

    FontSizePlusClickListener(PopupFontSetting popup, SeekBar seekBar) {
        this.popup = popup;
        this.seekBar = seekBar;
    }

    @Override
    public void onClick(View v) {
        // Clamped at getMax(), so a tap at the top keeps the bar where it is.
        seekBar.setProgress(Math.min(seekBar.getMax(), seekBar.getProgress() + 1));
    }
}
