/*
 * Caches the title and wrapper views of one PDF search result row, looked up once by resource id
 * from the row's view so the adapter can reuse them.
 */
package com.solvidex.activity.viewer.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rhk.ebook.R;

class PdfSearchResultViewHolder {
    final PDFSearchResultAdapter adapter;
    TextView titleView;
    LinearLayout wrapLayout;

    public PdfSearchResultViewHolder(PDFSearchResultAdapter adapter, View parentView) {
        this.adapter = adapter;
        this.titleView = (TextView)parentView.findViewById(R.id.txt_title);
        this.wrapLayout = (LinearLayout)parentView.findViewById(R.id.lna_item_wrap);
    }
}
