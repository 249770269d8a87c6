/*
 * Looks up every memo pad view once, in the constructor. MemoClickListener and ShowDelayedRunnable
 * then reach these views through PopupMemo.memoPadViews instead of calling findViewById again.
 */
package com.solvidex.activity.viewer.popup;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rhk.ebook.R;

/**
 * Views of the tablet memo popup (popup_memo_pad).
 */
class MemoPadHolder {
  final PopupMemo popup;
  /**
   * colorButton is the palette toggle; MemoClickListener also swaps its background to the chosen
   * colour's button image.
   */
  View colorButton, saveButton;
  View colorBlueButton, colorOrangeButton, colorPinkButton, colorGreenButton, colorPurpleButton;
  /**
   * colorSelectLayout is the palette that MemoClickListener shows and hides, memoBackground takes
   * the chosen colour's background, and ShowDelayedRunnable makes contentPanel visible.
   */
  View contentPanel, colorSelectLayout, memoBackground;
  TextView selectedText, byteCountText;
  EditText memoEdit;

  MemoPadHolder(PopupMemo popup, LinearLayout layout) {
    this.popup = popup;
    colorButton = layout.findViewById(R.id.img_popup_memo_color_open);
    saveButton = layout.findViewById(R.id.img_popup_memo_ok);
    colorBlueButton = layout.findViewById(R.id.img_memo_color_blue);
    colorOrangeButton = layout.findViewById(R.id.img_memo_color_orange);
    colorPinkButton = layout.findViewById(R.id.img_memo_color_pink);
    colorGreenButton = layout.findViewById(R.id.img_memo_color_green);
    colorPurpleButton = layout.findViewById(R.id.img_memo_color_purple);
    contentPanel = layout.findViewById(R.id.lna_popup_memo_content);
    colorSelectLayout = layout.findViewById(R.id.lna_memo_color_warp);
    memoBackground = layout.findViewById(R.id.lna_popup_memo_bg);
    selectedText = (TextView) layout.findViewById(R.id.txt_popup_memo_seltext);
    byteCountText = (TextView) layout.findViewById(R.id.txt_popup_memo_byte);
    memoEdit = (EditText) layout.findViewById(R.id.edt_popup_memo);
  }
}
