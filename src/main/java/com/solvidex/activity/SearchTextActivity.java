/*
 * Runs a full-text search over a book's pages in a popup. onCreate reads the base URL, keyword,
 * book, page list and origin flag from the intent. It searches at once when a keyword came in and
 * otherwise posts a delayed focus runnable. searchText checks the keyword and starts a SearchTask,
 * stopping any earlier one; resultSearchText receives the result groups and shows them fully
 * expanded. Only one task runs at a time, and finish stops it before closing.
 */
package com.solvidex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.rhk.ebook.R;
import com.solvidex.activity.viewer.adapter.SearchResultAdapter;
import com.solvidex.base.BaseActivity;
import com.solvidex.model.SearchResultListItem;
import com.solvidex.utils.Utils;
import com.solvidex.widget.TabOnToast;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class SearchTextActivity extends BaseActivity {
    static final String				LOG_TAG	= SearchTextActivity.class.getSimpleName();

    SearchViews						views;

    SearchState						state;

    SearchTask						searchTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popup_sidemenu_search);

        views = new SearchViews(this);
        state = new SearchState(this);

        state.baseUrl = getIntent().getStringExtra("baseUrl");
        state.searchKeyword = getIntent().getStringExtra("searchKeyword");
        state.book = getIntent().getParcelableExtra("bookInfo");
        state.fromContent = getIntent().getBooleanExtra("fromContent", false);
        // pageList is handed to every SearchTask as the set of pages to search.
        state.pageList = getIntent().getParcelableArrayListExtra("pageList");

        views.btnSearch.setVisibility(View.VISIBLE);
        views.btnSearch.setOnClickListener(clickListener);

        views.etxtSearch.setOnEditorActionListener(editorActionListener);
        // 검색창에 키워드가 있을 경우
        if (StringUtils.isNotBlank(state.searchKeyword)) {
            views.etxtSearch.setText(state.searchKeyword);
            searchText(state.searchKeyword);
        } else {
            // Without a keyword no search runs; SearchFocusRunnable is posted after 100 ms
            // instead.
            views.etxtSearch.postDelayed(new SearchFocusRunnable(this), 100);
        }
    }

    private View.OnClickListener		clickListener			= new SearchClickListener(this);

    private TextView.OnEditorActionListener	editorActionListener	= new SearchEditorActionListener(this);

    private ExpandableListView.OnGroupClickListener	groupClickListener		= new SearchGroupClickListener(this);

    private View.OnClickListener			itemClickListener		= new SearchItemClickListener(this);

    @Override
    public void onBackPressed() {
        // The fromContent flag is returned even on cancel, so the caller receives the same origin
        // flag it passed in.
        Intent intent = new Intent();
        intent.putExtra("fromContent", state.fromContent);
        setResult(RESULT_CANCELED, intent);

        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Stops a running search so that it does not keep working after the popup closes.
        if (searchTask != null) {
            searchTask.stopSearch();
        }
        super.finish();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
        overridePendingTransition(R.anim.no_effect, R.anim.slide_out_bottom);
    }

    /************************************************
     * Search Text
     **********************************************/
    public void searchText(String keyword) {
        // Empty keywords, and keywords that fail Utils.checkSpecificChar, show a toast and start
        // nothing.
        if (keyword.length() == 0) {
            TabOnToast.show(this, getResources().getString(R.string.insert_search_keyword), 1000);
        } else if (keyword.length() > 0 && Utils.checkSpecificChar(keyword)) {
            TabOnToast.show(this, getResources().getString(R.string.contain_special_character), 1000);
        } else {
            if (searchTask != null) {
                searchTask.stopSearch();
            }

            // The task searches the field's current text, not the keyword argument; from onCreate
            // both match because the field was just set.
            searchTask = new SearchTask(this, state.baseUrl, views.etxtSearch.getText().toString(),
                    state.pageList);
            searchTask.execute();

            // The progress bar stays visible until resultSearchText hides it in either branch.
            views.progressSearch.setVisibility(View.VISIBLE);
        }

    }

    public void resultSearchText(ArrayList<SearchResultListItem> groups) {
        // An empty result hides both the progress bar and any earlier result list.
        if (groups.size() == 0) { // 검색 결과가 없을 때
            TabOnToast.show(SearchTextActivity.this,
                    getResources().getString(R.string.no_result), 1000);
            views.progressSearch.setVisibility(View.GONE);
            views.layoutResult.setVisibility(View.GONE);
        } else { // 검색 결과가 있을 때

            // The keyboard is hidden only when there are results, so an empty search leaves it up
            // for a new keyword.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

            views.progressSearch.setVisibility(View.GONE);
            views.layoutResult.setVisibility(View.VISIBLE);
            SearchResultAdapter adapter = new SearchResultAdapter(this, state.book);
            adapter.setItems(groups);
            adapter.setItemClickListener(itemClickListener);
            views.listResult.setAdapter(adapter);
            views.listResult.setOnGroupClickListener(groupClickListener);
            views.listResult.setSelector(R.drawable.invisible);
            // Expand all
            for (int position = 0; position < adapter.getGroupCount(); position++) {
                // Every group is expanded, so all matches show without tapping; group clicks go to
                // groupClickListener.
                views.listResult.expandGroup(position);
            }
        }
    }
}
