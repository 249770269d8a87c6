/*
 * Lists a PDF outline as flat rows, each showing a title indented by outline level and a one-based
 * page number. setItems must be called before the list asks for a count, because items starts as
 * null. getView sets each row's width from device type and orientation. Landscape and
 * tablet-portrait widths are computed once from the display width and cached; -1 means not yet
 * computed.
 */
package com.solvidex.activity.viewer.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.artifex.mupdfdemo.OutlineItem;
import com.rhk.ebook.R;
import com.solvidex.utils.Utils;

public class PDFTocAdapter extends BaseAdapter {

    private Context context;

    /**
     * The array passed to setItems, held by reference.
     */
    private OutlineItem[] items = null;

    /**
     * The landscape cache is shared by the tablet and phone branches. Once set, it keeps the
     * display width measured at that time.
     */
    private int landscapeWidth = -1;
    private int portraitWidth = -1;

    public PDFTocAdapter(Context context) {
        this.context = context;
    }

    public void setItems(OutlineItem[] items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        PdfTocViewHolder holder;

        if (view == null) {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_toc, null);
            holder = new PdfTocViewHolder(this);
            holder.titleView = (TextView) view.findViewById(R.id.txt_title);
            holder.pageView = (TextView) view.findViewById(R.id.txt_percent);
            holder.bottomLine = (ImageView) view.findViewById(R.id.img_toc_bottom_line);
            view.setTag(holder);
        } else {
            holder = (PdfTocViewHolder) view.getTag();
        }

        // A new params object is made on each bind. Its height is set to WRAP_CONTENT below, and
        // its width is chosen by the branches that follow.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(0, 0);

        if (Utils.isDeviceTablet(context)) {
            if (Utils.getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE) {
                if (landscapeWidth == -1)
                    landscapeWidth = (int) (Utils.getDisplayWidth(context) * 0.39655173F);

                params.width = landscapeWidth;
            } else {
                if (portraitWidth == -1)
                    portraitWidth = (int) (Utils.getDisplayWidth(context) - Utils.dpToPixel(172, context));

                params.width = portraitWidth;
            }
        } else {
            if (Utils.getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE) {
                if (landscapeWidth == -1)
                    landscapeWidth = (int) (Utils.getDisplayWidth(context) * 0.39655173F);

                params.width = landscapeWidth;
            } else
                params.width = Utils.getDisplayWidth(context);
        }

        params.height = AbsListView.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(params);

        // Outline pages are zero-based, so page 0 is shown as "1".
        holder.pageView.setText(Integer.toString(items[position].page + 1));

        String indent = items[position].title;
        // Adds four spaces per level above 1. Level 1 gets no indent, and level 3 gets eight
        // spaces.
        for (int i = 1; i < items[position].level; i++)
            indent = "    " + indent;

        holder.titleView.setText(indent);

        // Hides the divider under the last row only. It is set visible again otherwise, because
        // rows are reused.
        if (position == (getCount() - 1))
            holder.bottomLine.setVisibility(View.GONE);
        else
            holder.bottomLine.setVisibility(View.VISIBLE);

        return view;
    }
}
