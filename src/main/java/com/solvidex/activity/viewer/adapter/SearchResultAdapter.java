/*
 * Groups EPUB text search results under table-of-contents chapters for an expandable list.
 * setItems loads the chapter list in page order from the database and puts each result into one
 * chapter bucket. Only chapters with at least one result become groups; a visible group position
 * is mapped to its chapter by counting non-empty buckets. Child rows render the result text as
 * HTML, give extra bottom spacing to the very last row, and pass clicks to a caller-supplied
 * listener with the result stored as the row tag. setItems must run before any count or view
 * method, because tocs and resultsByToc stay null until then.
 */
package com.solvidex.activity.viewer.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rhk.ebook.R;
import com.solvidex.TABONApplication;
import com.solvidex.model.Book;
import com.solvidex.model.SearchResultListItem;
import com.solvidex.model.Toc;
import com.solvidex.utils.LogUtils;
import com.solvidex.utils.Utils;

import java.util.ArrayList;

public class SearchResultAdapter extends BaseExpandableListAdapter {

    private static final String TAG = SearchResultAdapter.class.getSimpleName();

    private Context context;

    private TABONApplication app;
    private Book book;
    /**
     * Chapter entries in page order, as returned by loadTocListByPages.
     */
    private ArrayList<Toc> tocs;
    /**
     * Parallel to tocs: index i holds the results placed under tocs entry i.
     */
    private ArrayList<ArrayList<SearchResultListItem>> resultsByToc;

    /**
     * When null, child rows get no click listener and no tag.
     */
    View.OnClickListener itemClickListener;

    public SearchResultAdapter(Context context, Book book) {
        this.context = context;
        this.app = (TABONApplication) this.context.getApplicationContext();
        this.book = book;
    }

    public void setItems(ArrayList<SearchResultListItem> items) {
        tocs = app.getDBManager().getBookUtils().loadTocListByPages(book.getUserId(), book.getBookId());

        // A fresh bucket list is built on every call, so results from an earlier setItems are
        // discarded.
        resultsByToc = new ArrayList<ArrayList<SearchResultListItem>>();
        // When the chapter list is empty there are no buckets, every result is dropped, and the
        // list shows no groups.
        for (int i = 0; i < tocs.size(); i++) {
            resultsByToc.add(new ArrayList<SearchResultListItem>());
        }

        // each result goes to the last TOC entry whose page is not after the result's page
        for (SearchResultListItem item : items) {
            // loadTocListByPages returns the entries by page, so the last match from the end is the
            // result's chapter. A result before every entry goes under the first.
            for (int i = tocs.size() - 1; i >= 0; i--) {
                Toc t = tocs.get(i);
                if (i == 0 || t.getPagePlayOrder() <= item.getPagePlayOrder()) {
                    resultsByToc.get(i).add(item);
                    break;
                }
            }
        }
    }

    @Override
    public int getGroupCount() {

        // Counts only non-empty buckets. For example, bucket sizes [2,0,5] give 2 groups.
        int groupCount = 0;

        for (int i = 0; i < tocs.size(); i++) {
            if (resultsByToc.get(i).size() > 0)
                groupCount++;
        }

        return groupCount;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Walks the buckets, counting only non-empty ones, until the count equals groupPosition.
        // With sizes [2,0,5] and group 1, index 0 is group 0, index 1 is skipped and index 2
        // returns 5. An out-of-range position returns 0.
        int count = 0;
        int childrenCount = 0;


        for (int i = 0; i < tocs.size(); i++) {

            if (resultsByToc.get(i).size() > 0) {
                if (count == groupPosition) {
                    childrenCount = resultsByToc.get(i).size();
                    break;
                }
                count++;
            }

        }

        return childrenCount;
    }

    @Override
    public Object getGroup(int groupPosition) {

        // Same position-to-chapter mapping as getChildrenCount. Returns null when groupPosition is
        // past the last non-empty bucket.
        int count = 0;

        for (int i = 0; i < tocs.size(); i++) {

            if (resultsByToc.get(i).size() > 0) {
                if (count == groupPosition) {
                    return tocs.get(i);
                }
                count++;
            }
        }

        return null;
    }

    /**
     * Returns the adapter's own bucket list, not a copy, or null for an out-of-range group.
     */
    public ArrayList<SearchResultListItem> getChildList(int groupPosition) {
        int count = 0;
        for (int i = 0; i < tocs.size(); i++) {
            if (resultsByToc.get(i).size() > 0) {
                if (count == groupPosition) {
                    return resultsByToc.get(i);
                }
                count++;
            }
        }

        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // getChildList returns null for an out-of-range group, so callers must pass a valid
        // position.
        return getChildList(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the visible positions themselves.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        SearchResultGroupViewHolder holder;

        // A new row is inflated and its views are cached in a holder kept in the tag. A recycled
        // row reuses that holder.
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_viewer_search_group, null);
            holder = new SearchResultGroupViewHolder(this);
            holder.groupTitleView = (TextView) convertView.findViewById(R.id.txt_group_title);
            convertView.setTag(holder);
        } else {
            holder = (SearchResultGroupViewHolder) convertView.getTag();
        }

        Toc toc = (Toc) getGroup(groupPosition);
        holder.groupTitleView.setText(toc.getTitle());

        return convertView;
    }

    public boolean isLastGroupPosition(int groupPosition) {
        return (getGroupCount() - 1) == groupPosition;
    }

    public boolean isLastChildPosition(int groupPosition, int childPosition) {
        return (getChildList(groupPosition).size() - 1) == childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {

        SearchResultViewHolder holder;

        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_viewer_search_child, null);
            holder = new SearchResultViewHolder(this);
            holder.textView = (TextView) convertView.findViewById(R.id.txt_title);
            holder.wrapLayout = (LinearLayout) convertView.findViewById(R.id.lna_item_wrap);
            convertView.setTag(holder);
        } else {
            holder = (SearchResultViewHolder) convertView.getTag();
        }

        final SearchResultListItem sr = (SearchResultListItem) getChild(groupPosition, childPosition);

        // Logs the raw result text and its HTML-parsed form through LogUtils at debug level.
        LogUtils.d(TAG, "=========================================================================");

        LogUtils.d(TAG, sr.getText());

        LogUtils.d(TAG, Html.fromHtml(sr.getText()).toString());

        LogUtils.d(TAG, "=========================================================================");

        // The result text is parsed as HTML, so any markup in it renders as styled text.
        holder.textView.setText(Html.fromHtml(sr.getText()));

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.wrapLayout.getLayoutParams();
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

        // The row tag carries the result, so the shared listener can tell which result was
        // clicked.
        if (itemClickListener != null) {
            holder.wrapLayout.setTag(sr);
            holder.wrapLayout.setOnClickListener(itemClickListener);
        }

        return convertView;
    }

    /**
     * The listener applies to rows bound after this call. Rows already on screen get it only when
     * bound again.
     */
    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
