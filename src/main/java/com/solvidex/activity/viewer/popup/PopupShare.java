/*
 * Shares selected text, an image or a page. On tablets it shows a full-screen PopupWindow with a
 * message, memo field and share and cancel buttons; on phones it closes the selection UI and
 * starts ShareActivity with a Bundle describing the content and the book. The helper's
 * mShareContentType, compared with the three SHARE_CONTENT_TYPE codes, decides the message and
 * title. closePopup and getShareMemo read shareViews, which is assigned only in the tablet branch
 * of showPopup.
 */
package com.solvidex.activity.viewer.popup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.rhk.ebook.R;
import com.solvidex.activity.EPubViewerActivity;
import com.solvidex.activity.ShareActivity;
import com.solvidex.activity.viewer.SubMenuHelper;
import com.solvidex.model.Book;
import com.solvidex.utils.Utils;

public class PopupShare {
    /**
     * Codes are strings because they are compared with equals against the helper's
     * mShareContentType.
     */
    public static final String SHARE_CONTENT_TYPE_TEXT = "1";
    public static final String SHARE_CONTENT_TYPE_IMAGE = "2";
    public static final String SHARE_CONTENT_TYPE_PAGE = "3";

    ShareViewsHolder shareViews;
    EPubViewerActivity viewer;
    SubMenuHelper subMenuHelper;
    /**
     * Submenu view holder whose context-menu panels are hidden when sharing starts.
     */
    private    SubMenuHelper.Holder menuHolder;
    Book book;
    PopupWindow popupWindow;

    public PopupShare(Context context
            , SubMenuHelper subMenuHelper
            , Book book) {
        this.viewer = (EPubViewerActivity) context;
        this.subMenuHelper = subMenuHelper;
        this.menuHolder = subMenuHelper.mH;
        this.book = book;
    }

    public void showPopup() {

        menuHolder.lnaPopupContextMenu.setVisibility(View.GONE);
        menuHolder.lnaPopupContextModiMenuPad.setVisibility(View.GONE);
        menuHolder.lnaPopupContextMenuSearchSelect.setVisibility(View.GONE);
        menuHolder.lnaPopupContextMenuColorSelect.setVisibility(View.GONE);

        if (Utils.isDeviceTablet(viewer)) {

            LayoutInflater inflater = (LayoutInflater) viewer.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout popup_layout = (LinearLayout) inflater.inflate(R.layout.popup_share_pad, null);
            shareViews = new ShareViewsHolder(this, popup_layout);

            shareViews.shareButton.setOnClickListener(clickListener);
            shareViews.cancelButton.setOnClickListener(clickListener);

            // Text shares show the selection itself; any other type shows a fixed message, and the
            // title is the image title for type "2" and the page title for every other value.
            if ( subMenuHelper.mShareContentType.equals(SHARE_CONTENT_TYPE_TEXT)) {
                shareViews.messageText.setText(subMenuHelper.mSelText);
            }
            else {
                String shareReplace = viewer.getResources().getString(R.string.share_image_message);
                shareViews.messageText.setText(shareReplace);

                shareReplace = viewer.getResources().getString( subMenuHelper.mShareContentType.equals(SHARE_CONTENT_TYPE_IMAGE) ? R.string.share_image_title : R.string.share_page_title );
                shareViews.titleText.setText( shareReplace );
            }

            // The watcher is attached before the window opens, so edits are seen from the first
            // keystroke.
            shareViews.memoEdit.addTextChangedListener(memoWatcher);
            popup_layout.setOnClickListener(new ShareDismissListener(this));

            // Panel fixed at 320dp square and placed a third of the way down minus 180dp, clamped
            // at 0; a 900px display at 1.5x density gives 300 - 270 = 30px.
            LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams((int)Utils.dpToPixel(320, viewer), (int)Utils.dpToPixel(320, viewer));
            float top_margin = Utils.getDisplayHeight(viewer) / 3 - Utils.dpToPixel(180, viewer);
            layout_params.topMargin = (int) (top_margin < 0 ? 0 : top_margin);
            shareViews.contentPanel.setLayoutParams(layout_params);

            // A full-screen focusable window lets the memo field take keyboard input, and taps
            // outside the panel reach the dismiss listener on popup_layout.
            popupWindow = new PopupWindow(popup_layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
            popupWindow.showAtLocation(popup_layout, Gravity.CENTER, 0, 0);

            (new Handler()).postDelayed(new ShareDelayedRunnable(this), 100);
        }
        else {
            // 選択範囲を閉じる
            subMenuHelper.closeContextMenu();
            subMenuHelper.closeTextSelector();

            // Bundle built with the activity's class loader; a null image URL becomes an empty
            // string, so that key never holds null.
            Bundle bundle = new Bundle(viewer.getClassLoader());
            bundle.putString("selText", subMenuHelper.mSelText);
            bundle.putString("selImageURL", subMenuHelper.mSelImageURL == null ? "" : subMenuHelper.mSelImageURL);
            bundle.putString("shareContentType", subMenuHelper.mShareContentType);
            // Book.class
            bundle.putString("productId", book.getProductId());
            bundle.putString("installedBookVersion", book.getInstalledBookVersion());
            bundle.putString("bookVersion", book.getBookVersion());
            bundle.putString("bookId", book.getBookId());
            bundle.putString("baseUrl", book.getBaseUrl());
            // isFixedLayout() returns an int, so it is stored with putInt.
            bundle.putInt("isFixedLayout", book.isFixedLayout());

            // Started without a result request; the bundle travels as the single share_bundle
            // extra.
            Intent intent = new Intent(viewer, ShareActivity.class);
            intent.putExtra("share_bundle", bundle);
            viewer.startActivity(intent);
            viewer.overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_effect);
        }
    }

    /**
     * ポップアップ閉じる
     * タブロイドのみ
     */
    public void closePopup() {
        // Only the tablet branch creates popupWindow, so on phones this method does nothing.
        if (Utils.isDeviceTablet(viewer)) {
            if (popupWindow != null && popupWindow.isShowing()) {
                subMenuHelper.closeTextSelector();
                // ソフトキーボードを閉じる
                InputMethodManager imm = (InputMethodManager) viewer.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden with the memo field's window token before dismissing,
                // while that window is still attached.
                imm.hideSoftInputFromWindow(shareViews.memoEdit.getWindowToken(), 0);
                popupWindow.dismiss();
            }
        }
    }

    public String getShareMemo(){
        // Valid only after the tablet popup has been built, since shareViews is assigned nowhere
        // else in this class.
        return shareViews.memoEdit.getText().toString();
    }

    /**
     * ポップアップのボタンクリックのリスナーを定義
     */
    private View.OnClickListener clickListener  = new ShareClickListener(this);
    /**
     * 文字入力のイベント
     */
    private TextWatcher          memoWatcher    = new ShareMemoWatcher(this);
}
