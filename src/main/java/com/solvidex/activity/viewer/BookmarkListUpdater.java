/*
 * Loads a bookmark list into the notes adapter. When the popup content holds the expandable list,
 * it binds the adapter, expands every group and shows or hides the empty message.
 */
package com.solvidex.activity.viewer;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.rhk.ebook.R;

import java.util.ArrayList;

class BookmarkListUpdater implements Runnable {

    final SubMenuHelper menu;
    final ArrayList bookmarks;

    BookmarkListUpdater(final SubMenuHelper menu, final ArrayList bookmarks) {
        this.menu = menu;
        this.bookmarks = bookmarks;
    }

    @Override
    public void run() {
        // Items are set before the adapter is attached, so the list reads the new data when bound;
        // when the list view is absent, only the adapter changes.
        menu.mBookmarkAdapter.setItems(bookmarks);
        ExpandableListView listView = (ExpandableListView) menu.mH.rltPopupContentWrap.findViewById(R.id.lst_note);
        if (listView != null) {
            listView.setAdapter(menu.mBookmarkAdapter);
            listView.setSelector(R.drawable.invisible);
            listView.setOnGroupClickListener(menu.groupClickListener);
            // Expanding needs the adapter bound first, since the group count comes from it; every
            // group is opened so all bookmarks show at once.
            for (int i = 0; i < menu.mBookmarkAdapter.getGroupCount(); i++) {
                listView.expandGroup(i);
            }
            TextView bookmarkNoneText = (TextView) menu.mH.rltPopupContentWrap.findViewById(R.id.txt_note_none);
            // The message shows only when the adapter's getChildrenCount() returns zero.
            if (menu.mBookmarkAdapter.getChildrenCount() == 0)
                bookmarkNoneText.setVisibility(View.VISIBLE);
            else
                bookmarkNoneText.setVisibility(View.GONE);
        }
    }

}
