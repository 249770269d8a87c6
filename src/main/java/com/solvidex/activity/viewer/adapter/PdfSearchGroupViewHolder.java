/*
 * Caches the title view of one PDF search result group header, looked up once by resource id from
 * the given view.
 */
package com.solvidex.activity.viewer.adapter;

import android.view.View;
import android.widget.TextView;

import com.rhk.ebook.R;

class PdfSearchGroupViewHolder {
    final PDFSearchResultAdapter adapter;
    TextView groupTitleView;

    public PdfSearchGroupViewHolder(PDFSearchResultAdapter adapter, View parentView) {
        this.adapter = adapter;
        this.groupTitleView = (TextView)parentView.findViewById(R.id.txt_group_title);
    }
}
