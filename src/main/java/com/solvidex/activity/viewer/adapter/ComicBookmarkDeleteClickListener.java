/*
 * Deletes a comic bookmark when it is tapped: its delete script runs in the viewer's web view, the
 * entry at the stored index leaves the adapter's list, the list refreshes, and the empty-notes
 * message appears when the adapter's count reaches zero.
 */
package com.solvidex.activity.viewer.adapter;

import android.view.View;

import com.rhk.ebook.R;
import com.solvidex.model.Bookmarks;
import com.solvidex.server.JsHandler;

class ComicBookmarkDeleteClickListener implements View.OnClickListener {
	final ComicBookmarkAdapter adapter;
	final Bookmarks bookmark;
	final int position;

	ComicBookmarkDeleteClickListener(ComicBookmarkAdapter adapter, Bookmarks bookmark, int position) {
		this.adapter = adapter;
		this.bookmark = bookmark;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// 삭제
		JsHandler.loadJavascript(adapter.activity.getWebView(), bookmark.getDelUrl());
		adapter.bookmarks.remove(position);
		adapter.notifyDataSetChanged();

		--adapter.count;

		// 북마크 없을 때
		if (adapter.count == 0) {
			adapter.activity.showView(R.id.txt_note_none);
		}
	}
}
