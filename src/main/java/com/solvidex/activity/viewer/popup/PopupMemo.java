/*
 * Shows the memo editor for a text selection, either as a full-screen PopupWindow on tablets or by
 * launching MemoActivity on phones. The constructor captures the viewer activity, the stored user
 * id and the submenu helper whose selection text, memo text and colour fill the editor. showPopup
 * first hides the context-menu panels, then branches on device type and on memoMode, where 1 means
 * a new memo and any other value edits an existing one. closePopup acts only on tablets and only
 * once showPopup has created and shown the window, since it reads memoPadViews.
 */
package com.solvidex.activity.viewer.popup;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.rhk.ebook.R;
import com.solvidex.Global;
import com.solvidex.activity.EPubViewerActivity;
import com.solvidex.activity.MemoActivity;
import com.solvidex.activity.viewer.SubMenuHelper;
import com.solvidex.constants.ViewerConstants;
import com.solvidex.utils.ByteLengthFilter;
import com.solvidex.utils.PrefUtils;
import com.solvidex.utils.Utils;

/**
 * 
 * メモ入力のポップアップ
 * タブレットではポップアップ、フォンではMemoActivityを表示する。
 *
 */
public class PopupMemo {
  /**
   * Entries are matched by position to ViewerConstants.MEMO_COLOR_BTN_IMG_ID and
   * Global.HIGHLIGHT_COLOR_RGB, because one index selects from all three. Keep the same order and
   * length in each.
   */
  public int[] mMemoColorBgPad =
  {
      R.drawable.view_function_memo_bg_b,
      R.drawable.view_function_memo_bg_o,
      R.drawable.view_function_memo_bg_pk,
      R.drawable.view_function_memo_bg_g,
      R.drawable.view_function_memo_bg_pp
  };
  // ポップアップ表示用ウインドゥ
  private PopupWindow popupWindow;
  // ビューから作られたポップアップ用ビュー
  MemoPadHolder memoPadViews;
  
  /**
   * The Context passed to the constructor is cast to EPubViewerActivity here, so another Context
   * type throws ClassCastException.
   */
  EPubViewerActivity viewer;
  String userId;
  SubMenuHelper subMenuHelper;
  // サブメニューのビューホルダー
  SubMenuHelper.Holder mH;
  /**
   * POPUP のボタンクリックのリスナーを定義
   */
  private View.OnClickListener clickHandler = new MemoClickListener(this);
  // 1: 新規作成、それ以外: 編集
  private int memoMode;

  public  PopupMemo(final Context context
                  , SubMenuHelper subMenuHelper
                  , int memoMode) {
    this.viewer = (EPubViewerActivity) context;
    // Stored user id; it suffixes the MEMO_COLOR preference key so each user keeps a separate
    // default colour.
    this.userId = PrefUtils.getString(viewer, "USER_ID");
    this.subMenuHelper = subMenuHelper;
    this.mH = subMenuHelper.mH;
    this.memoMode = memoMode;
  }

  /**
   * ポップアップを閉じる
   */
  public void closePopup() {
    // Phones never get a PopupWindow from this class, so closing does nothing on them.
    if (Utils.isDeviceTablet(viewer)) {
      if (popupWindow != null && popupWindow.isShowing()) {
        subMenuHelper.closeTextSelector();

        // ソフトキーボードを閉じる
        InputMethodManager imm = (InputMethodManager) viewer.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden with the edit field's window token before dismissing, while that
        // window is still attached.
        imm.hideSoftInputFromWindow(memoPadViews.memoEdit.getWindowToken(), 0);
        popupWindow.dismiss();
      }
    }
  }

  /**
   * UIを表示
   */
  public void showPopup() {
    // Default colour index for new memos, read per user; it is used directly as an index into
    // mMemoColorBgPad and MEMO_COLOR_BTN_IMG_ID, so it must be valid for those five-entry arrays.
    int color = PrefUtils.getInt(viewer, "MEMO_COLOR" + userId);

    // Hides the four context-menu panels so none of them remains visible behind the memo editor.
    mH.lnaPopupContextMenu.setVisibility(View.GONE);
    mH.lnaPopupContextModiMenuPad.setVisibility(View.GONE);
    mH.lnaPopupContextMenuColorSelect.setVisibility(View.GONE);
    mH.lnaPopupContextMenuSearchSelect.setVisibility(View.GONE);

    // タブロイドの時
    if (Utils.isDeviceTablet(viewer)) {
      LayoutInflater inflater = (LayoutInflater) viewer.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      LinearLayout popup_layout = (LinearLayout) inflater.inflate(R.layout.popup_memo_pad, null);
      memoPadViews = new MemoPadHolder(this, popup_layout);
      // ViewHolderにOnClickListener
      memoPadViews.colorButton.setOnClickListener(clickHandler);
      memoPadViews.saveButton.setOnClickListener(clickHandler);
      memoPadViews.colorBlueButton.setOnClickListener(clickHandler);
      memoPadViews.colorOrangeButton.setOnClickListener(clickHandler);
      memoPadViews.colorPinkButton.setOnClickListener(clickHandler);
      memoPadViews.colorGreenButton.setOnClickListener(clickHandler);
      memoPadViews.colorPurpleButton.setOnClickListener(clickHandler);

      // モードでViewを不可視・可視
      memoPadViews.colorButton.setVisibility(View.VISIBLE);
      // INVISIBLE rather than GONE keeps these panels in the layout while hidden, so their size is
      // already accounted for.
      memoPadViews.contentPanel.setVisibility(View.INVISIBLE);
      memoPadViews.colorSelectLayout.setVisibility(View.INVISIBLE);

      // 新規作成の時
      if (this.memoMode == 1) {
        memoPadViews.memoBackground.setBackgroundResource(mMemoColorBgPad[color]);
        memoPadViews.colorButton.setBackgroundResource(ViewerConstants.MEMO_COLOR_BTN_IMG_ID[color]);
      }
      // 編集の時
      else {
        // Editing keeps the memo's stored colour: the RGB string is mapped back to an index by
        // findColorIndex, and the colour button is hidden so the colour cannot be changed here.
        memoPadViews.memoBackground.setBackgroundResource(mMemoColorBgPad[findColorIndex(subMenuHelper.mColorRgb)]);
        memoPadViews.colorButton.setVisibility(View.INVISIBLE);
      }
      memoPadViews.selectedText.setText(subMenuHelper.mSelText);
      memoPadViews.memoEdit.setText(subMenuHelper.mMemoText);
      // Byte count uses getBytes() with the platform default charset (UTF-8 on Android) against
      // the 200-byte limit; for example 10 ASCII characters show as "( 10 / 200 )".
      memoPadViews.byteCountText.setText("( " + subMenuHelper.mMemoText.getBytes().length + " / 200 )");
      // The watcher is given the counter view so the count can follow edits after the initial text
      // is set.
      memoPadViews.memoEdit.addTextChangedListener(new ByteCountWatcher(this, memoPadViews.byteCountText));
      memoPadViews.memoEdit.requestFocus();

      // The filter caps input at 200 UTF-8 bytes, matching the counter's denominator.
      InputFilter[] filter = new InputFilter[1];
      filter[0] = new ByteLengthFilter(200, "UTF-8");
      memoPadViews.memoEdit.setFilters(filter);

      LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      // Places the panel a third of the way down the display, raised by 180dp; on a 1200px display
      // at 2x density that is 400 - 360 = 40px, and any negative result is clamped to 0.
      int top_margin = (int) (Utils.getDisplayHeight(viewer) / 3 - Utils.dpToPixel(180, viewer));
      layout_params.topMargin = top_margin < 0 ? 0 : top_margin;
      memoPadViews.contentPanel.setLayoutParams(layout_params);
      
      // A full-screen focusable window lets the memo field take keyboard input, and taps outside
      // the panel land on popup_layout.
      popupWindow = new PopupWindow(popup_layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
      popupWindow.showAtLocation(popup_layout, Gravity.CENTER, 0, 0);
      
      // Taps on the backdrop layout go to PopupDismissListener.
      popup_layout.setOnClickListener(new PopupDismissListener(this));
      (new Handler()).postDelayed(new ShowDelayedRunnable(this), 100);
    }
    // フォンの時
    else {
      // Phones use MemoActivity. Request code ACTIVITY_MEMO means new and ACTIVITY_MEMO_MODIFY
      // means edit, and this is how the viewer tells the two results apart.
      Intent i = new Intent(viewer, MemoActivity.class);
      // On phones the selection and the context-menu flag travel to MemoActivity as extras; the
      // request code chosen below tells the viewer whether the result is a new memo or an edit.
      i.putExtra("isContextMenu", subMenuHelper.isContextMenu);
      i.putExtra("selText", subMenuHelper.mSelText);

      // 新規作成の時
      if (this.memoMode == 1) {
        i.putExtra("color", color);
        viewer.startActivityForResult(i, EPubViewerActivity.ACTIVITY_MEMO);
      }
      // 編集の時
      else {
        i.putExtra("memoText", subMenuHelper.mMemoText);
        i.putExtra("colorRgb", subMenuHelper.mColorRgb);
        viewer.startActivityForResult(i, EPubViewerActivity.ACTIVITY_MEMO_MODIFY);
      }
      // Slides the memo screen in from the bottom while the viewer stays still.
      viewer.overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_effect);
    }
  }

  /**
   * 
   * @param colorRgb   文字列のRGB値
   * @return HIGHLIGHT_COLOR_RGB内の位置、見つからない場合は0
   */
  private int findColorIndex(String colorRgb) {
    // Linear search by exact string equality; a colour absent from HIGHLIGHT_COLOR_RGB, including
    // null, returns index 0, the first background.
    for (int i=0;i<Global.HIGHLIGHT_COLOR_RGB.length;i++) {
      if (Global.HIGHLIGHT_COLOR_RGB[i].equals(colorRgb))
        return i;
    }
    return 0;
  }
}
