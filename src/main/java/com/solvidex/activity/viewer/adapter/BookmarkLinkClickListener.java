/*
 * Opens a bookmark's location when it is tapped: the bookmark's link script runs in the viewer's
 * web view, the popup closes, and on phones the side menu is toggled as well.
 */
package com.solvidex.activity.viewer.adapter;

import android.view.View;

import com.solvidex.model.Bookmarks;
import com.solvidex.server.JsHandler;
import com.solvidex.utils.Utils;

class BookmarkLinkClickListener implements View.OnClickListener {
	final BookmarkAdapter adapter;
	final Bookmarks bookmark;

	BookmarkLinkClickListener(BookmarkAdapter adapter, Bookmarks bookmark) {
		this.adapter = adapter;
		this.bookmark = bookmark;
	}

	@Override
	public void onClick(View v) {
		JsHandler.loadJavascript(adapter.activity.getWebView(), bookmark.getLinkUrl());
		
		// 팝업 닫기
		adapter.activity.closePopup();
		
		if (Utils.isDevicePhone(adapter.activity)) {
			adapter.activity.toggleSideMenu();
		}
	}
}
