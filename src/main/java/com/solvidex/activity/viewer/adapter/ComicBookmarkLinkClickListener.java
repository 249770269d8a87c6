/*
 * Jumps to a comic bookmark when it is tapped: the bookmark's link script runs in the viewer's web
 * view, the bookmark is logged, the popup closes, and on phones the side menu is toggled.
 */
package com.solvidex.activity.viewer.adapter;

import android.view.View;

import com.solvidex.model.Bookmarks;
import com.solvidex.server.JsHandler;
import com.solvidex.utils.LogUtils;
import com.solvidex.utils.Utils;

class ComicBookmarkLinkClickListener implements View.OnClickListener {
	final ComicBookmarkAdapter adapter;
	final Bookmarks bookmark;

	ComicBookmarkLinkClickListener(ComicBookmarkAdapter adapter, Bookmarks bookmark) {
		this.adapter = adapter;
		this.bookmark = bookmark;
	}

	@Override
	public void onClick(View v) {
		JsHandler.loadJavascript(adapter.activity.getWebView(), bookmark.getLinkUrl());
		
		// 팝업 닫기
		LogUtils.d("bookmarkAdapter","item :"+ bookmark);
		adapter.activity.closePopup();
		
		if (Utils.isDevicePhone(adapter.activity)) {
			adapter.activity.toggleSideMenu();
		}
	}
}
