/*
 * Forwards every progress change, whether from a drag or from code, to the helper as the font
 * size.
 */
package com.solvidex.activity.viewer.popup;

import android.widget.SeekBar;

/**
 * Font size bar: applies the size (setViewerUserSetting also saves it for the user).
 */
class FontSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PopupFontSetting popup;

    FontSizeSeekBarListener(PopupFontSetting popup) {
        this.popup = popup;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the third slot carries a value here; the sibling listeners fill their own slot and
        // pass -1 in the others.
        popup.helper.setViewerUserSetting(-1, -1, progress, -1);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
