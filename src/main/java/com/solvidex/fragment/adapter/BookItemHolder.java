/*
 * Looks up the views of one grid tile once, at construction, so the adapter can reuse them without
 * further findViewById calls. The casts require rlt_bg_sh to be a RelativeLayout, img_cover an
 * ImageView and txt_title a TextView in the tile layout, or a ClassCastException is thrown here.
 */
package com.solvidex.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rhk.ebook.R;

/** The views of one grid tile (item_ebook_grid). */
class BookItemHolder {
    final BookGridAdapter adapter;

    final RelativeLayout itemLayout;
    final View chkSelect;
    final ImageView imgCover;
    final TextView txtTitle;
    final View readProgressLayout;
    final View readBar;
    final View unreadBar;

    BookItemHolder(BookGridAdapter adapter, RelativeLayout item) {
        this.adapter = adapter;
        itemLayout = (RelativeLayout) item.findViewById(R.id.rlt_bg_sh);
        chkSelect = item.findViewById(R.id.chk_select);
        imgCover = (ImageView) item.findViewById(R.id.img_cover);
        txtTitle = (TextView) item.findViewById(R.id.txt_title);
        readProgressLayout = item.findViewById(R.id.lna_read_progress);
        readBar = item.findViewById(R.id.view_read_bar);
        unreadBar = item.findViewById(R.id.view_unread_bar);
    }
}
