/*
 * Orders Bookmarks by ascending page index, for any sort or collection that takes a Comparator of
 * Bookmarks.
 */
package com.solvidex.activity.viewer;

import com.solvidex.model.Bookmarks;

import java.util.Comparator;

class BookmarkPageComparator implements Comparator<Bookmarks> {
	final AndroidBridge bridge;

	BookmarkPageComparator(AndroidBridge androidBridge) {
		bridge = androidBridge;
	}

	@Override
	public int compare(Bookmarks lt, Bookmarks rt) {
		return compareBookmarks(lt, rt);
	}

	public int compareBookmarks(Bookmarks lt, Bookmarks rt) {
		// Explicit greater and less tests, not subtraction, keep the sign right for any values;
		// equal page indexes return 0.
		return lt.getPageIndex() > rt.getPageIndex() ? 1 : lt.getPageIndex() < rt.getPageIndex() ? -1 : 0;
	}

}
