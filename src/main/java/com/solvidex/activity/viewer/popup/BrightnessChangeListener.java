/*
 * Turns a user's move on the brightness bar into a fraction, keeps it in the shared
 * Global.BRIGHTNESS, applies it to the activity window and stores it per user.
 */
package com.solvidex.activity.viewer.popup;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.solvidex.Global;
import com.solvidex.utils.PrefUtils;

/**
 * Brightness bar: the inverse of the popup's setProgress, applied to the window and saved.
 */
class BrightnessChangeListener implements SeekBar.OnSeekBarChangeListener {
  final PopupViewerSetting popup;

  BrightnessChangeListener(PopupViewerSetting popup) {
    this.popup = popup;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Changes made in code are skipped, so only a drag or key press by the user writes the
    // brightness.
    if (!fromUser) {
      return;
    }
    // Example: progress 50 gives (50 + 7.82) / 100 = 0.5782.
    Global.BRIGHTNESS = (progress + 7.82f) / 100f;
    Activity activity = (Activity) popup.context;
    WindowManager.LayoutParams params = activity.getWindow().getAttributes();
    params.screenBrightness = Global.BRIGHTNESS;
    activity.getWindow().setAttributes(params);
    PrefUtils.setFloat(popup.context, "BRIGHTNESS_" + PrefUtils.getString(popup.context, "USER_ID"), Global.BRIGHTNESS);
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
  }
}
