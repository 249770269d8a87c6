/*
 * Calls PopupMemo.closePopup on every click, without checking which view was tapped.
 */
package com.solvidex.activity.viewer.popup;

import android.view.View;

/**
 * A tap outside the memo panel closes the memo popup.
 */
class PopupDismissListener implements View.OnClickListener {
  final PopupMemo popup;

  PopupDismissListener(PopupMemo popup) {
    this.popup = popup;
  }

  @Override
  public void onClick(View v) {
    popup.closePopup();
  }
}
