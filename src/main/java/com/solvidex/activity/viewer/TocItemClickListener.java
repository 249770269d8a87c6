/*
 * Opens the tapped contents entry in the EPUB viewer: an entry with a target closes the contents
 * hider and sends the activity there.
 */
package com.solvidex.activity.viewer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rhk.ebook.R;
import com.solvidex.activity.viewer.adapter.TocAdapter;
import com.solvidex.model.Toc;

class TocItemClickListener implements AdapterView.OnItemClickListener {
    final SubMenuHelper helper;

    TocItemClickListener(SubMenuHelper helper) {

        this.helper = helper;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {

        // The entry is read from the adapter of lst_contentsView_tab1 in the contents menu, not
        // from parent, so position is taken as an index into that list.
        TocAdapter adapter = (TocAdapter) ((ListView) helper.mH.lnaMenuTOC.findViewById(R.id.lst_contentsView_tab1)).getAdapter();
        Toc toc = (Toc) adapter.getItem(position);
        // A play order of -1 marks an entry with no target, so the click does nothing and the menu
        // stays open.
        if (toc.getPagePlayOrder() != -1) {

            helper.mH.sysUiHiderTOC.hide();
            // Fixed-layout books (flag 1) jump by page number. Other books jump by content URL.
            if (helper.book.isFixedLayout() == 1) {
                // The play order is passed as the page number.
                helper.activity.gotoPage(toc.getPagePlayOrder());
            } else {
                helper.activity.gotoPage(toc.getContentUrl());
            }
        }
    }
}
