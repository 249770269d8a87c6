/*
 * Loads comic bookmarks into the grid adapter and, when the popup content holds the grid, binds it
 * and toggles the empty message.
 */
package com.solvidex.activity.viewer;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.rhk.ebook.R;

import java.util.ArrayList;

class ComicBookmarkListUpdater implements Runnable {

    final SubMenuHelper menu;
    final ArrayList bookmarks;

    ComicBookmarkListUpdater(final SubMenuHelper menu, final ArrayList bookmarks) {
        this.menu = menu;
        this.bookmarks = bookmarks;
    }

    @Override
    public void run() {
        menu.mComicBookmarkAdapter.setItems(bookmarks);
        GridView gridView = (GridView) menu.mH.rltPopupContentWrap.findViewById(R.id.comicbook_bookmark_list);
        if (gridView != null) {
            gridView.setAdapter(menu.mComicBookmarkAdapter);

            TextView bookmarkNoneText = (TextView) menu.mH.rltPopupContentWrap.findViewById(R.id.txt_note_none);
            // The empty message uses the same view id as the text bookmark list and shows only
            // when the adapter count is zero.
            if (menu.mComicBookmarkAdapter.getCount() == 0) {
                bookmarkNoneText.setVisibility(View.VISIBLE);
            } else {
                bookmarkNoneText.setVisibility(View.GONE);
            }
        }
    }

}
