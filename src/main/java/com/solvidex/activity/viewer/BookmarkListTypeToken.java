/*
 * Carries the type ArrayList<Bookmarks> in its superclass so Gson can deserialize JSON into that
 * list.
 */
package com.solvidex.activity.viewer;

import com.google.gson.reflect.TypeToken;
import com.solvidex.model.Bookmarks;

import java.util.ArrayList;

class BookmarkListTypeToken extends TypeToken<ArrayList<Bookmarks>> {
    final AndroidBridge bridge;

    BookmarkListTypeToken(AndroidBridge androidBridge) {

        this.bridge = androidBridge;
    }
}
