/*
 * Applies every progress change of the PDF brightness bar: it updates Global.PDF_BRIGHTNESS, saves
 * it per user, then sets it as the window's screen brightness.
 */
package com.solvidex.activity.viewer.popup.pdf;

import android.view.WindowManager;
import android.widget.SeekBar;

import com.solvidex.Global;
import com.solvidex.utils.PrefUtils;

/**
 * The brightness bar of the PDF settings popup: sets the window's brightness and keeps it.
 */
class PdfBrightnessListener implements SeekBar.OnSeekBarChangeListener {
    final PDFPopupViewerSetting popup;

    PdfBrightnessListener(PDFPopupViewerSetting popup) {
        this.popup = popup;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // There is no fromUser check, so changes made in code are saved too. Example: progress 42
        // gives (42 + 7.82) / 100 = 0.4982, slightly below a starting 0.5 after the round trip.
        Global.PDF_BRIGHTNESS = (progress + 7.82f) / 100f;
        PrefUtils.setFloat(popup.activity, "PDF_BRIGHTNESS_" + popup.userId, Global.PDF_BRIGHTNESS);
        WindowManager.LayoutParams params = popup.activity.getWindow().getAttributes();
        params.screenBrightness = Global.PDF_BRIGHTNESS;
        popup.activity.getWindow().setAttributes(params);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
