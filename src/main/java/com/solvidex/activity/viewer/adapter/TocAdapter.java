/*
 * Feeds a list of table-of-contents entries. Each row gets a width that depends on device type and
 * orientation, a page number when the entry has one, a title indented by depth, and a divider on
 * every row but the last. Rows are inflated once, and their views are kept in a TocViewHolder for
 * reuse.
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

import com.rhk.ebook.R;
import com.solvidex.model.Toc;
import com.solvidex.utils.Utils;

import java.util.ArrayList;

public class TocAdapter extends BaseAdapter {
	private Context context;
    private ArrayList<Toc> items = new ArrayList<Toc>();

    /**
     * Cached row widths in pixels, where -1 means not yet computed. Each is computed for the first
     * row drawn in that orientation and reused afterwards.
     */
    private int portraitWidth = -1;
    private int landscapeWidth = -1;

    public TocAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<Toc> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // An empty list yields null instead of indexing; any other position goes straight to the
        // list.
        if (items.size() > 0) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TocViewHolder holder;
        if (convertView == null) {
        	LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.row_toc, null);
            holder = new TocViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.txt_title);
            holder.percentView = (TextView) convertView.findViewById(R.id.txt_percent);
            holder.bottomLine = (ImageView) convertView.findViewById(R.id.img_toc_bottom_line);
            convertView.setTag(holder);
        } else {
            holder = (TocViewHolder) convertView.getTag();
        }
        
        AbsListView.LayoutParams layout = new AbsListView.LayoutParams(0, 0);
        if (Utils.isDeviceTablet(context)) {
            if (Utils.getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE) {
                if (landscapeWidth == -1) {
                    // Landscape rows take a fixed fraction of the display width on both phones and
                    // tablets; for example, a 1000-pixel display gives 396.
                    landscapeWidth = (int) (Utils.getDisplayWidth(context) * 0.39655173F);
                }
                layout.width = landscapeWidth;
            } else {
                if (portraitWidth == -1) {
                    // Tablet portrait rows take the display width minus 172 dp.
                    portraitWidth = (int) (Utils.getDisplayWidth(context) - Utils.dpToPixel(172, context));
                }
                layout.width = portraitWidth;
            }
        } else {
            if (Utils.getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE) {
                if (landscapeWidth == -1) {
                    landscapeWidth = (int) (Utils.getDisplayWidth(context) * 0.39655173F);
                }
                layout.width = landscapeWidth;
            } else {
                // Phone portrait rows span the full display width, and this width is not cached.
                layout.width = Utils.getDisplayWidth(context);
            }
        }
        layout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        convertView.setLayoutParams(layout);
        
        Toc toc = (Toc) getItem(position);
        // A play order of -1 marks an entry with no page, so the number is hidden.
        if (toc.getPagePlayOrder() == -1) {
        	holder.percentView.setVisibility(View.GONE);
        } else {
            holder.percentView.setVisibility(View.VISIBLE);
        	holder.percentView.setText(String.valueOf(toc.getPagePlayOrder()));
        }
        
        // indent the title by its depth
        String title = toc.getTitle();
        // Depth 1 or less adds nothing; depth 3 adds two four-space blocks, eight spaces in all.
        for (int i=1; i<toc.getDepth(); i++) {
            title = "    " + title;
        }
        holder.titleView.setText(title);
        
        if (position == (getCount() -1)) {
        	holder.bottomLine.setVisibility(View.GONE);
        } else {
        	holder.bottomLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
