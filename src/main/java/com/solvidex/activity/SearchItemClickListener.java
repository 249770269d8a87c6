/*
 * Ends the search screen when a hit is tapped: stops a running search, then returns RESULT_OK with
 * a page-jump script and the fromContent flag.
 */
package com.solvidex.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solvidex.model.SearchResultListItem;

/**
 * A tapped hit returns to the viewer the script that shows its page ("value").
 */
class SearchItemClickListener implements View.OnClickListener {
    final SearchTextActivity activity;

    SearchItemClickListener(SearchTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SearchResultListItem item = (SearchResultListItem) v.getTag();
        if (activity.searchTask != null) {
            // Stopping first keeps the task's onPostExecute from delivering results to an activity
            // that is finishing.
            activity.searchTask.stopSearch();
        }
        Intent intent = new Intent();
        // For a play order of 12 the extra reads javascript:kf_pagenater_gotoPageNum(12).
        intent.putExtra("value", "javascript:kf_pagenater_gotoPageNum(" + item.getPagePlayOrder() + ")");
        intent.putExtra("fromContent", activity.state.fromContent);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
