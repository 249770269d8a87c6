/*
 * One click handler serves all memo pad buttons and dispatches on the view id: the five colour ids
 * first, then the palette toggle, then save. The colour index stored here is read back at save
 * time to pick the highlight colour, so every colour array must share one order.
 */
package com.solvidex.activity.viewer.popup;

import android.view.View;

import com.rhk.ebook.R;
import com.solvidex.Global;
import com.solvidex.constants.ViewerConstants;
import com.solvidex.server.JsHandler;
import com.solvidex.utils.PrefUtils;

/**
 * Buttons of the tablet memo popup: a colour (0..4) is saved for the user and shown; the colour
 * button opens or closes the colours; save sends the memo to the page, new as an "M" highlight
 * in the saved colour, edited as a memo change, and closes the menus.
 */
class MemoClickListener implements View.OnClickListener {
  final PopupMemo popup;

  MemoClickListener(PopupMemo popup) {
    this.popup = popup;
  }

  @Override
  public void onClick(View v) {
    MemoPadHolder views = popup.memoPadViews;
    int id = v.getId();
    // This order defines the stored index, blue 0 through purple 4. The same index selects from
    // mMemoColorBgPad, MEMO_COLOR_BTN_IMG_ID and Global.HIGHLIGHT_COLOR.
    int[] colorIds = {R.id.img_memo_color_blue, R.id.img_memo_color_orange, R.id.img_memo_color_pink,
        R.id.img_memo_color_green, R.id.img_memo_color_purple};
    for (int i = 0; i < colorIds.length; i++) {
      if (id == colorIds[i]) {
        PrefUtils.setInt(popup.viewer, "MEMO_COLOR" + popup.userId, i);
        views.memoBackground.setBackgroundResource(popup.mMemoColorBgPad[i]);
        views.colorButton.setBackgroundResource(ViewerConstants.MEMO_COLOR_BTN_IMG_ID[i]);
        views.colorSelectLayout.setVisibility(View.INVISIBLE);
        return;
      }
    }
    if (id == R.id.img_popup_memo_color_open) {
      views.colorSelectLayout.setVisibility(
          views.colorSelectLayout.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
    } else if (id == R.id.img_popup_memo_ok) {
      // Each newline becomes the two characters backslash and n, so a typed line break reaches the
      // script as an escape.
      String text = views.memoEdit.getText().toString().replaceAll("\n", "\\\\n");
      if (popup.subMenuHelper.isContextMenu) {
        int color = PrefUtils.getInt(popup.viewer, "MEMO_COLOR" + popup.userId);
        JsHandler.loadJavascript(popup.mH.webView, "kf_mobile_sethighlight", "M", text, Global.HIGHLIGHT_COLOR[color]);
      } else {
        JsHandler.loadJavascript(popup.mH.webView, "kf_mobile_chgmemo", text);
      }
      // Both branches end here: the memo popup closes first, then the context menu, then the text
      // selector.
      popup.closePopup();
      popup.subMenuHelper.closeContextMenu();
      popup.subMenuHelper.closeTextSelector();
    }
  }
}
