/*
 * Subclassing Gson's TypeToken keeps the generic type ArrayList of HighlightsNotes at runtime, so
 * Gson can build a typed list.
 */
package com.solvidex.activity.viewer;

import com.google.gson.reflect.TypeToken;
import com.solvidex.model.HighlightsNotes;

import java.util.ArrayList;

class HighlightsNotesListToken extends TypeToken<ArrayList<HighlightsNotes>> {
	final AndroidBridge bridge;

	HighlightsNotesListToken(AndroidBridge androidBridge) {
		bridge = androidBridge;
	}
}
