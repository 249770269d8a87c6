/*
 * Deletes one bookmark when its delete control is tapped: it runs the bookmark's delete script in
 * the viewer's web view, removes the bookmark from the adapter's child list at the stored
 * position, refreshes the list, and shows the empty-notes message once the adapter's child count
 * reaches zero.
 */
package com.solvidex.activity.viewer.adapter;

import android.view.View;

import com.rhk.ebook.R;
import com.solvidex.model.Bookmarks;
import com.solvidex.server.JsHandler;

class BookmarkDeleteClickListener implements View.OnClickListener {
	final BookmarkAdapter adapter;
	final Bookmarks bookmark;
	final int position;

	BookmarkDeleteClickListener(BookmarkAdapter adapter, Bookmarks bookmark, int position) {
		this.adapter = adapter;
		this.bookmark = bookmark;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// 삭제
		JsHandler.loadJavascript(adapter.activity.getWebView(), bookmark.getDelUrl());
		adapter.getChildList(position).remove(bookmark);
		adapter.notifyDataSetChanged();

		--adapter.childrenCount;

		// 북마크 없을 때
		if (adapter.childrenCount == 0) {
			adapter.activity.showView(R.id.txt_note_none);
		}
	}
}
