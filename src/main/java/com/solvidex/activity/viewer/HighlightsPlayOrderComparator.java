/*
 * Orders HighlightsNotes by ascending page play order for sorting.
 */
package com.solvidex.activity.viewer;

import com.solvidex.model.HighlightsNotes;

import java.util.Comparator;

class HighlightsPlayOrderComparator implements Comparator<HighlightsNotes> {
	final AndroidBridge bridge;

	HighlightsPlayOrderComparator(AndroidBridge androidBridge) {
		bridge = androidBridge;
	}

	@Override
	public int compare(HighlightsNotes lt, HighlightsNotes rt) {
		return compareNotes(lt, rt);
	}

	public int compareNotes(HighlightsNotes lt, HighlightsNotes rt) {
		// Greater and less tests instead of subtraction keep the sign right for any values; equal
		// play orders return 0.
		return lt.getPagePlayOrder() > rt.getPagePlayOrder() ? 1 : lt.getPagePlayOrder() < rt.getPagePlayOrder() ? -1 : 0;
	}
}
