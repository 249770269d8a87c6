/*
 * Handles taps on the phone modify menu for a highlight or memo, as given by objType. The five
 * color buttons save a palette index under a per-user preference key, push the matching
 * Global.HIGHLIGHT_COLOR through kf_mobile_chgcolor, and close the menu. Delete runs
 * kf_mobile_delhighlight and closes the menu. Memo opens the memo popup and search moves to the
 * search-select menu. Share launches the dictionary search screen with the current selection. The
 * logic mirrors the tablet listener, with phone view ids.
 */
package com.solvidex.activity.viewer.popupcontext;

import android.content.Intent;
import android.view.View;

import com.rhk.ebook.R;
import com.solvidex.Global;
import com.solvidex.activity.SearchWebViewActivity;
import com.solvidex.activity.viewer.SubMenuHelper;
import com.solvidex.rest.manager.TabOnDrmRest;
import com.solvidex.server.JsHandler;
import com.solvidex.utils.NetworkUtils;
import com.solvidex.utils.PrefUtils;
import com.solvidex.widget.TabOnToast;

import org.apache.commons.lang3.StringUtils;

class PhoneModiMenuClickListener implements View.OnClickListener {
    /**
     * Owning phone menu: the source of the context, objType, holder.webView, book and
     * subMenuHelper used by each case.
     */
    final PopupContextModiMenuPhone phone;

    PhoneModiMenuClickListener(PopupContextModiMenuPhone phone) {
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_modi_phone_color_blue:
                // equals is called on objType, so it must not be null. The key appends the stored
                // USER_ID to HIGHLIGHT_COLOR or MEMO_COLOR, giving each user a separate saved
                // color. Other objType values save nothing, yet the recolor and close below still
                // run.
                if(phone.objType.equals("highlight")) {
                    PrefUtils.setInt(phone.context, "HIGHLIGHT_COLOR"+PrefUtils.getString(phone.context, "USER_ID"), 0);
                }else if(phone.objType.equals("memo")) {
                    PrefUtils.setInt(phone.context, "MEMO_COLOR"+PrefUtils.getString(phone.context, "USER_ID"), 0);
                }
                // Index 0 here must match the saved value above, so the preference and the applied
                // color stay the same entry of Global.HIGHLIGHT_COLOR. The other buttons use 1
                // through 4.
                JsHandler.loadJavascript(phone.holder.webView, "kf_mobile_chgcolor", Global.HIGHLIGHT_COLOR[0]);
                phone.subMenuHelper.closeContextMenu();
                break;
            // Identical to blue with index 1; pink, green and purple use 2, 3 and 4 in the same
            // way.
            case R.id.img_modi_phone_color_orange:
                if(phone.objType.equals("highlight")) {
                    PrefUtils.setInt(phone.context, "HIGHLIGHT_COLOR"+PrefUtils.getString(phone.context, "USER_ID"), 1);
                }else if(phone.objType.equals("memo")) {
                    PrefUtils.setInt(phone.context, "MEMO_COLOR"+PrefUtils.getString(phone.context, "USER_ID"), 1);
                }
                JsHandler.loadJavascript(phone.holder.webView, "kf_mobile_chgcolor", Global.HIGHLIGHT_COLOR[1]);
                phone.subMenuHelper.closeContextMenu();
                break;
            case R.id.img_modi_phone_color_pink:
                if(phone.objType.equals("highlight")) {
                    PrefUtils.setInt(phone.context, "HIGHLIGHT_COLOR"+PrefUtils.getString(phone.context, "USER_ID"), 2);
                }else if(phone.objType.equals("memo")) {
                    PrefUtils.setInt(phone.context, "MEMO_COLOR"+PrefUtils.getString(phone.context, "USER_ID"), 2);
                }
                JsHandler.loadJavascript(phone.holder.webView, "kf_mobile_chgcolor", Global.HIGHLIGHT_COLOR[2]);
                phone.subMenuHelper.closeContextMenu();
                break;
            case R.id.img_modi_phone_color_green:
                if(phone.objType.equals("highlight")) {
                    PrefUtils.setInt(phone.context, "HIGHLIGHT_COLOR"+PrefUtils.getString(phone.context, "USER_ID"), 3);
                }else if(phone.objType.equals("memo")) {
                    PrefUtils.setInt(phone.context, "MEMO_COLOR"+PrefUtils.getString(phone.context, "USER_ID"), 3);
                }
                JsHandler.loadJavascript(phone.holder.webView, "kf_mobile_chgcolor", Global.HIGHLIGHT_COLOR[3]);
                phone.subMenuHelper.closeContextMenu();
                break;
            case R.id.img_modi_phone_color_purple:
                if(phone.objType.equals("highlight")) {
                    PrefUtils.setInt(phone.context, "HIGHLIGHT_COLOR"+PrefUtils.getString(phone.context, "USER_ID"), 4);
                }else if(phone.objType.equals("memo")) {
                    PrefUtils.setInt(phone.context, "MEMO_COLOR"+PrefUtils.getString(phone.context, "USER_ID"), 4);
                }
                JsHandler.loadJavascript(phone.holder.webView, "kf_mobile_chgcolor", Global.HIGHLIGHT_COLOR[4]);
                phone.subMenuHelper.closeContextMenu();
                break;
            case R.id.txt_modi_phone_memo:
                // Opens the memo popup with no data and leaves the context menu open, unlike the color
                // and delete cases.
                phone.subMenuHelper.showPopup(SubMenuHelper.POPUP_MODIFY_MEMO, null);

                break;
            case R.id.txt_modi_phone_share:
                if ("acmepress".equals("acmepress")) {
                    // Starts the search web view in dictionary mode, with subMenuHelper's selected
                    // text as the keyword extra.
                    Intent intent = new Intent(phone.context, SearchWebViewActivity.class);
                    intent.putExtra("action", SearchWebViewActivity.ACTION_DIC);
                    intent.putExtra("keyword", phone.subMenuHelper.mSelText);
                    phone.context.startActivity(intent);
                } else {
                    // Share requires network access and a non-empty product id. Each failure shows
                    // a 1000 ms toast, and the empty-id case returns before mShareContentType
                    // changes.
                    if (NetworkUtils.isNetworkAvailable(phone.context)) {
                        if (StringUtils.isEmpty(phone.book.getProductId())) {
                            String message = phone.context.getResources().getString(R.string.invalid_product_id);
                            TabOnToast.show(phone.context, message, 1000);
                            return;
                        }

                        // Type "1" is stored before the share count request. The image context
                        // menu uses "2" instead.
                        phone.subMenuHelper.mShareContentType = "1";
                        TabOnDrmRest.getShareDataCount(phone.context, phone.book.getUserId(), phone.book.getProductId());
                    }else{
                        String message = phone.context.getResources().getString(R.string.check_please_network_status);
                        TabOnToast.show(phone.context, message, 1000);
                    }
                }
                break;
            case R.id.txt_modi_phone_search:
                // Moves to the search-select menu rather than closing the menu.
                phone.subMenuHelper.showContextMenu(SubMenuHelper.POPUP_CONTEXT_MODIFY_SEARCH_SELECT);
                break;
            case R.id.txt_modi_phone_delete:
                // Sends the delete script to the web view with no arguments, then closes the menu
                // like the color buttons.
                JsHandler.loadJavascript(phone.holder.webView, "kf_mobile_delhighlight");
                phone.subMenuHelper.closeContextMenu();
                break;
        }
    }
}
