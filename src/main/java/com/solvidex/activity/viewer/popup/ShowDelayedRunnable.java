/*
 * Makes the memo pad's content panel visible, then requests the soft keyboard for the memo field.
 */
package com.solvidex.activity.viewer.popup;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shown 100 ms after the memo window: the panel appears and the keyboard opens on the memo.
 */
class ShowDelayedRunnable implements Runnable {
  final PopupMemo popup;

  ShowDelayedRunnable(PopupMemo popup) {
    this.popup = popup;
  }

  @Override
  public void run() {
    // The panel is shown before the keyboard request, so the field is on screen when the keyboard
    // is asked for.
    popup.memoPadViews.contentPanel.setVisibility(View.VISIBLE);
    InputMethodManager imm = (InputMethodManager) popup.viewer.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(popup.memoPadViews.memoEdit, InputMethodManager.SHOW_IMPLICIT);
  }
}
