/*
 * Maps the checked button to its position in the popup's flipEffectIds through
 * OptionRadioListener.indexOf, then stores that position per user.
 */
package com.solvidex.activity.viewer.popup;

import android.widget.RadioGroup;

import com.solvidex.utils.PrefUtils;

/**
 * Page turn effect (1 fade, 2 slide, 3 flip, 4 none): saved for the user; the viewer reads it
 * at each page turn.
 */
class FlipEffectListener implements RadioGroup.OnCheckedChangeListener {
  final PopupViewerSetting popup;

  FlipEffectListener(PopupViewerSetting popup) {
    this.popup = popup;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    int index = OptionRadioListener.indexOf(popup.flipEffectIds, checkedId);
    // indexOf returns -1 for an unknown id and never returns 0, so only a matched button is saved.
    if (index > 0) {
      PrefUtils.setInt(popup.context, "FLIP_EFFECT_" + popup.book.getUserId(), index);
    }
  }
}
