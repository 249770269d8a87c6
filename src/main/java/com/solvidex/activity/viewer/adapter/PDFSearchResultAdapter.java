/*
 * Presents MuPDF search results as an expandable list, with one group per result entry titled by
 * its one-based page number and one child per snippet. getChildList builds the children on demand:
 * each snippet is wrapped, with the result's page number and text, into a PDFSearchResultItem.
 * getChild rebuilds that whole list on every call. The caller supplies click handling through
 * setItemClickListener. The clicked item is stored as the row's tag so the listener can read it.
 */
package com.solvidex.activity.viewer.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;

import com.artifex.mupdfdemo.SearchTaskResult;
import com.rhk.ebook.R;
import com.solvidex.model.PDFSearchResultItem;
import com.solvidex.utils.Utils;

import java.util.ArrayList;

public class PDFSearchResultAdapter extends BaseExpandableListAdapter {

    private static final String TAG = PDFSearchResultAdapter.class.getSimpleName();

    private Context context;
    /**
     * The caller's list is kept by reference, so changes to it show in the counts on the next
     * query.
     */
    private ArrayList<SearchTaskResult> results;

    /**
     * When null, child rows get no click listener and no tag.
     */
    View.OnClickListener itemClickListener;

    public PDFSearchResultAdapter(Context context, ArrayList<SearchTaskResult> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public int getGroupCount() {
        return results.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group has exactly as many children as its result has snippets.
        return results.get(groupPosition).snippets.length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return results.get(groupPosition);
    }

    /**
     * Builds a new list on each call. All items in a group share the same page number and text and
     * differ only in snippet.
     */
    public ArrayList<PDFSearchResultItem> getChildList(int groupPosition) {

        ArrayList<PDFSearchResultItem> child = new ArrayList<>();

        for (int i = 0; i < results.get(groupPosition).snippets.length; i++) {
            child.add(new PDFSearchResultItem(results.get(groupPosition).pageNumber, results.get(groupPosition).snippets[i], results.get(groupPosition).txt));
        }


        return child;
    }

    @Override
    public PDFSearchResultItem getChild(int groupPosition, int childPosition) {
        return getChildList(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child reports id 0.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        View view = convertView;

        if (view == null) {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_viewer_search_group, null);
        }

        // A new holder is built around the view on every bind. It is not stored in the tag.
        final PdfSearchGroupViewHolder holder = new PdfSearchGroupViewHolder(this, view);

        final SearchTaskResult taskResult = (SearchTaskResult) getGroup(groupPosition);

        // pageNumber is zero-based, so page 0 is shown as "1".
        holder.groupTitleView.setText((taskResult.pageNumber + 1) + "");

        return view;
    }

    public boolean isLastGroupPosition(int groupPosition) {
        return (getGroupCount() - 1) == groupPosition;
    }

    public boolean isLastChildPosition(int groupPosition, int childPosition) {
        return (getChildList(groupPosition).size() - 1) == childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        View view = convertView;

        if (view == null) {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_viewer_search_child, null);
        }

        PdfSearchResultViewHolder holder = new PdfSearchResultViewHolder(this, view);

        final PDFSearchResultItem child = getChild(groupPosition, childPosition);

        // The snippet is parsed as HTML, so any markup in it is rendered as styled text rather
        // than shown raw.
        holder.titleView.setText(Html.fromHtml(child.snippet));

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.wrapLayout.getLayoutParams();
        // The width is forced to MATCH_PARENT on every bind, whatever the layout file set.
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;

        // Only the last child of the last group gets the 20 dp margin. Every other row is reset to
        // 0, because a recycled row may still carry that margin.
        if (isLastGroupPosition(groupPosition)) {
            if (isLastChildPosition(groupPosition, childPosition))
                layoutParams.bottomMargin = (int) Utils.dpToPixel(20, context); // extra space below the last item of the list
            else
                layoutParams.bottomMargin = 0;
        } else
            layoutParams.bottomMargin = 0;

        holder.wrapLayout.setLayoutParams(layoutParams);

        // A listener set after rows are bound reaches those rows only when they are bound again.
        if (itemClickListener != null) {
            holder.wrapLayout.setTag(child);
            holder.wrapLayout.setOnClickListener(itemClickListener);
        }

        return view;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report not selectable, so clicks reach itemClickListener through wrapLayout
        // rather than through the list's own child-click callback.
        return false;
    }
}
