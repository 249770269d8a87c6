/*
 * Runs the search off the UI thread: doInBackground turns each page file into visible text and
 * collects every hit in page order, and onPostExecute hands the list over on the UI thread. A
 * volatile stop flag, set by stopSearch from the UI thread, is checked before each page and again
 * before delivery.
 */
package com.solvidex.activity;

import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;

import com.solvidex.model.Page;
import com.solvidex.model.SearchResultListItem;
import com.solvidex.utils.LogUtils;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Searches the book's page files (baseUrl + page href) for the keyword, ignoring case. Each hit
 * becomes one row with its page's play order and a short HTML snippet with the keyword in bold;
 * the rows go to SearchTextActivity.resultSearchText on the UI thread unless stopSearch() came
 * first.
 */
class SearchTask extends AsyncTask<Void, Void, ArrayList<SearchResultListItem>> {
    private static final String TAG = SearchTask.class.getSimpleName();
    /** Characters of text shown on each side of a hit. */
    private static final int SNIPPET_SIDE = 30;

    final SearchTextActivity activity;
    final String baseUrl;
    final String keyword;
    final ArrayList<Page> pageList;
    private volatile boolean stopped;

    SearchTask(SearchTextActivity activity, String baseUrl, String keyword, ArrayList<Page> pageList) {
        this.activity = activity;
        this.baseUrl = baseUrl;
        this.keyword = keyword;
        this.pageList = pageList;
    }

    void stopSearch() {
        stopped = true;
        // cancel(false) does not interrupt the worker; the flag is what ends the loop, and a
        // cancelled task gets onCancelled rather than onPostExecute.
        cancel(false);
    }

    @Override
    protected ArrayList<SearchResultListItem> doInBackground(Void... params) {
        ArrayList<SearchResultListItem> results = new ArrayList<SearchResultListItem>();
        // Lower-casing keyword and text with Locale.ROOT makes the match ignore case the same way
        // whatever the device locale.
        String key = keyword.toLowerCase(Locale.ROOT);
        for (Page page : pageList) {
            if (stopped) {
                break;
            }
            String text;
            try {
                text = pageText(FileUtils.readFileToString(new File(baseUrl + page.getPageHref()), "UTF-8"));
            } catch (IOException e) {
                LogUtils.e(TAG, "cannot read " + page.getPageHref() + ": " + e.getMessage());
                continue;
            }
            String lower = text.toLowerCase(Locale.ROOT);
            int at = lower.indexOf(key);
            while (at >= 0) {
                // Worked example: with a 4-character keyword in 100 characters of text, a hit at
                // 10 gives from 0 and to 44, and a hit at 50 gives 20 to 84.
                int from = Math.max(0, at - SNIPPET_SIDE);
                int to = Math.min(text.length(), at + key.length() + SNIPPET_SIDE);
                // Each part is HTML-escaped before the bold tags are added, so page text cannot
                // bring markup of its own into the snippet.
                String snippet = TextUtils.htmlEncode(text.substring(from, at)) + "<b>"
                        + TextUtils.htmlEncode(text.substring(at, at + key.length())) + "</b>"
                        + TextUtils.htmlEncode(text.substring(at + key.length(), to));
                results.add(new SearchResultListItem(page.getPlayOrder(), snippet));
                // The next search starts after the end of this hit, so hits do not overlap: "aa"
                // in "aaaa" is found at 0 and 2.
                at = lower.indexOf(key, at + key.length());
            }
        }
        return results;
    }

    /** The visible text of a page: the body without markup, entities decoded, spaces folded. */
    private static String pageText(String html) {
        // (?is) ignores case and lets the dot cross lines; the lazy .*? ends each block at its
        // first closing tag before Html.fromHtml strips the remaining tags.
        String body = html.replaceAll("(?is)<head.*?</head>|<script.*?</script>|<style.*?</style>", " ");
        return Html.fromHtml(body).toString().replaceAll("\\s+", " ").trim();
    }

    @Override
    protected void onPostExecute(ArrayList<SearchResultListItem> results) {
        if (!stopped) {
            activity.resultSearchText(results);
        }
    }
}
