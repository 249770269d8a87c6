/*
 * Dispatches taps on the text-selection context menu by view id, taking everything from the owning
 * PopupContextMenu: its context, the holder's web view, the book and the sub-menu helper.
 * Highlight runs the page script with the user's saved colour and closes the menu. Memo clears the
 * helper's memo text, then opens the memo popup. Share either opens SearchWebViewActivity in
 * dictionary mode with the selected text or, when there is a network and a product id, sets share
 * content type "1" and requests the share data count. Search opens the search-select submenu.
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

class ContextMenuClickListener implements View.OnClickListener {
	
	final PopupContextMenu menu;

	ContextMenuClickListener(PopupContextMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_context_menu_highlight:
			// The key joins "HIGHLIGHT_COLOR" with the stored user id, so each user keeps a
			// separate colour. The int indexes Global.HIGHLIGHT_COLOR, and
			// HighlightColorClickListener writes values 0 to 4.
			int highlightColor = PrefUtils.getInt(menu.context,
					"HIGHLIGHT_COLOR" + PrefUtils.getString(menu.context, "USER_ID"));
			JsHandler.loadJavascript(menu.holder.webView,
					"kf_mobile_sethighlight", "H", "", Global.HIGHLIGHT_COLOR[highlightColor]);
			menu.subMenuHelper.closeContextMenu();
			break;
		case R.id.txt_context_menu_memo:
			// Reset before the memo popup opens.
			menu.subMenuHelper.mMemoText = "";
			menu.subMenuHelper.showPopup(SubMenuHelper.POPUP_MEMO, null);
			break;
		case R.id.txt_context_menu_share:
			// build flavor check: this flavor opens a web search instead of sharing
			if("exampleflavor".equals("exampleflavor")) {
				Intent intent = new Intent(menu.context,SearchWebViewActivity.class);
				intent.putExtra("action", SearchWebViewActivity.ACTION_DIC);
				intent.putExtra("keyword", menu.subMenuHelper.mSelText);
				menu.context.startActivity(intent);
			} else {
				if (NetworkUtils.isNetworkAvailable(menu.context)) {
					if (StringUtils.isEmpty(menu.book.getProductId())) {
						String msg = menu.context.getResources().getString(R.string.invalid_product_id);
						TabOnToast.show(menu.context, msg, 1000);
						return;
					}
					menu.subMenuHelper.mShareContentType = "1";
					TabOnDrmRest.getShareDataCount(menu.context, menu.book.getUserId(), menu.book.getProductId());
				} else {
					String msg = menu.context.getResources().getString(R.string.check_please_network_status);
					TabOnToast.show(menu.context, msg, 1000);
				}
			}
			break;
		case R.id.txt_context_menu_search:
			menu.subMenuHelper.showContextMenu(SubMenuHelper.POPUP_CONTEXT_SEARCH_SELECT);
			break;
		}
	}
}
