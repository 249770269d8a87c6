/*
 * Handles taps on the tablet modify menu for a highlight or memo, chosen by objType. Each of the
 * five color buttons stores its palette index under a per-user preference key, sends that color to
 * the web view through kf_mobile_chgcolor, and closes the menu. Delete runs kf_mobile_delhighlight
 * and closes the menu. Memo opens the memo popup and search switches to the search-select menu.
 * Share starts the dictionary search screen for the selected text.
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

class PadModiMenuClickListener implements View.OnClickListener {

    /**
     * Owning menu, which supplies the context, objType, holder.webView, book and subMenuHelper
     * that every case reads.
     */
    final PopupContextModiMenuPad pad;

    PadModiMenuClickListener(PopupContextModiMenuPad pad) {
        this.pad = pad;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.img_modi_color_blue:
                // objType must be non-null because equals is called on it. The key is the prefix
                // followed by the stored USER_ID, so each user keeps a separate color. Any objType
                // other than highlight or memo saves nothing but is still recolored below.
                if(pad.objType.equals("highlight")) {
                    PrefUtils.setInt(pad.context, "HIGHLIGHT_COLOR"+PrefUtils.getString(pad.context, "USER_ID"), 0);
                }else if(pad.objType.equals("memo")) {
                    PrefUtils.setInt(pad.context, "MEMO_COLOR"+PrefUtils.getString(pad.context, "USER_ID"), 0);
                }
                // The saved index must match the Global.HIGHLIGHT_COLOR index: 0 here, then 1 to 4
                // through purple. That way the stored preference names the same color that was
                // just applied.
                JsHandler.loadJavascript(pad.holder.webView, "kf_mobile_chgcolor", Global.HIGHLIGHT_COLOR[0]);
                pad.subMenuHelper.closeContextMenu();
                break;
            // Same steps as blue with index 1; pink, green and purple follow with 2, 3 and 4.
            case R.id.img_modi_color_orange:
                if(pad.objType.equals("highlight")) {
                    PrefUtils.setInt(pad.context, "HIGHLIGHT_COLOR"+PrefUtils.getString(pad.context, "USER_ID"), 1);
                }else if(pad.objType.equals("memo")) {
                    PrefUtils.setInt(pad.context, "MEMO_COLOR"+PrefUtils.getString(pad.context, "USER_ID"), 1);
                }
                JsHandler.loadJavascript(pad.holder.webView, "kf_mobile_chgcolor", Global.HIGHLIGHT_COLOR[1]);
                pad.subMenuHelper.closeContextMenu();
                break;
            case R.id.img_modi_color_pink:
                if(pad.objType.equals("highlight")) {
                    PrefUtils.setInt(pad.context, "HIGHLIGHT_COLOR"+PrefUtils.getString(pad.context, "USER_ID"), 2);
                }else if(pad.objType.equals("memo")) {
                    PrefUtils.setInt(pad.context, "MEMO_COLOR"+PrefUtils.getString(pad.context, "USER_ID"), 2);
                }
                JsHandler.loadJavascript(pad.holder.webView, "kf_mobile_chgcolor", Global.HIGHLIGHT_COLOR[2]);
                pad.subMenuHelper.closeContextMenu();
                break;
            case R.id.img_modi_color_green:
                if(pad.objType.equals("highlight")) {
                    PrefUtils.setInt(pad.context, "HIGHLIGHT_COLOR"+PrefUtils.getString(pad.context, "USER_ID"), 3);
                }else if(pad.objType.equals("memo")) {
                    PrefUtils.setInt(pad.context, "MEMO_COLOR"+PrefUtils.getString(pad.context, "USER_ID"), 3);
                }
                JsHandler.loadJavascript(pad.holder.webView, "kf_mobile_chgcolor", Global.HIGHLIGHT_COLOR[3]);
                pad.subMenuHelper.closeContextMenu();
                break;
            case R.id.img_modi_color_purple:
                if(pad.objType.equals("highlight")) {
                    PrefUtils.setInt(pad.context, "HIGHLIGHT_COLOR"+PrefUtils.getString(pad.context, "USER_ID"), 4);
                }else if(pad.objType.equals("memo")) {
                    PrefUtils.setInt(pad.context, "MEMO_COLOR"+PrefUtils.getString(pad.context, "USER_ID"), 4);
                }
                JsHandler.loadJavascript(pad.holder.webView, "kf_mobile_chgcolor", Global.HIGHLIGHT_COLOR[4]);
                pad.subMenuHelper.closeContextMenu();
                break;
            case R.id.txt_modi_memo:
                // Opens the memo popup with no data. Unlike the color and delete cases, this case does
                // not close the context menu.
                pad.subMenuHelper.showPopup(SubMenuHelper.POPUP_MODIFY_MEMO, null);
                break;
            case R.id.txt_modi_share:
                if ("acmepress".equals("acmepress")) {
                    // Opens the search web view in dictionary mode, passing the current selected
                    // text from subMenuHelper as the keyword.
                    Intent intent = new Intent(pad.context, SearchWebViewActivity.class);
                    intent.putExtra("action", SearchWebViewActivity.ACTION_DIC);
                    intent.putExtra("keyword", pad.subMenuHelper.mSelText);
                    pad.context.startActivity(intent);
                } else {
                    // Sharing needs a network and a non-empty product id. Either failure shows a
                    // toast for 1000 ms, and an empty id returns before the content type is set.
                    if (NetworkUtils.isNetworkAvailable(pad.context)) {
                        if (StringUtils.isEmpty(pad.book.getProductId())) {
                            String message = pad.context.getResources().getString(R.string.invalid_product_id);
                            TabOnToast.show(pad.context, message, 1000);
                            return;
                        }

                        // Type "1" here differs from the "2" that the image context menu sets. It
                        // is stored before the share count request is made.
                        pad.subMenuHelper.mShareContentType = "1";
                        TabOnDrmRest.getShareDataCount(pad.context, pad.book.getUserId(), pad.book.getProductId());
                    }else{
                        String message = pad.context.getResources().getString(R.string.check_please_network_status);
                        TabOnToast.show(pad.context, message, 1000);
                    }
                }
                break;
            case R.id.txt_modi_search:
                // Switches to the search-select menu instead of closing the menu.
                pad.subMenuHelper.showContextMenu(SubMenuHelper.POPUP_CONTEXT_MODIFY_SEARCH_SELECT);
                break;
            case R.id.txt_modi_delete:
                // Asks the page script to delete the highlight with no arguments, then closes the
                // menu as the color cases do.
                JsHandler.loadJavascript(pad.holder.webView, "kf_mobile_delhighlight");
                pad.subMenuHelper.closeContextMenu();
                break;
        }
    }

}
