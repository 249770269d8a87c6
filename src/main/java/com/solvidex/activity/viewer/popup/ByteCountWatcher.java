/*
 * Refreshes the memo popup's counter label after every edit of the text.
 */
package com.solvidex.activity.viewer.popup;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Shows the memo's length in bytes against its 200-byte limit.
 */
class ByteCountWatcher implements TextWatcher {
  final PopupMemo popup;
  final TextView countText;

  ByteCountWatcher(PopupMemo popup, TextView countText) {
    this.popup = popup;
    this.countText = countText;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    // getBytes uses the default charset, which is UTF-8 on Android, so ten three-byte characters
    // show ( 30 / 200 ).
    countText.setText("( " + s.toString().getBytes().length + " / 200 )");
  }
}
