/*
 * Shows a search or dictionary lookup for a keyword in an embedded web view. onCreate reads the
 * "action" and "keyword" intent extras and passes them to buildSearchUrl, which builds the URL and
 * also sets the title text; the web view then loads that URL. buildSearchUrl writes to views, so
 * views must be created first. finish hides the keyboard and destroys the web view before the
 * activity closes.
 */
package com.solvidex.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import btworks.util.Base64;

import com.rhk.ebook.R;
import com.solvidex.base.BaseActivity;
import com.solvidex.utils.PrefUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SearchWebViewActivity extends BaseActivity {
    /**
     * Values of the "action" intent extra; when the extra is missing, onCreate falls back to
     * ACTION_NAVER.
     */
    public static final int ACTION_NAVER = 0;
    public static final int ACTION_GOOGLE = 1;
    public static final int ACTION_DIC = 2;
    public static final int ACTION_WIKI = 3;
    SearchViewHolder views;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // Must come before buildSearchUrl, which writes the page title into views.titleView.
        views = new SearchViewHolder(this);

        views.backButton.setOnClickListener(clickListener);
        views.refreshButton.setOnClickListener(clickListener);
        views.forwardButton.setOnClickListener(clickListener);
        views.closeButton.setOnClickListener(clickListener);

        // A missing "keyword" extra reaches buildSearchUrl as null, and its first replaceAll then
        // throws.
        String url = buildSearchUrl(getIntent().getIntExtra("action", ACTION_NAVER), getIntent().getStringExtra("keyword"));

        views.webView.getSettings().setJavaScriptEnabled(true);
        views.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        views.webView.getSettings().setBuiltInZoomControls(true);
        views.webView.getSettings().setDisplayZoomControls(false);
        views.webView.getSettings().setUseWideViewPort(true);

        views.webView.getSettings().setDomStorageEnabled(true);

        views.webView.setWebViewClient(new SearchWebViewClient(this));

        views.webView.loadUrl(url);
    }

    @Override
    public void finish() {
        // The web view's window token is read here, so this must run before the view is destroyed
        // below.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(views.webView.getWindowToken(), 0);

        views.webView.destroy();
        // Once destroyed, the view is dropped so that any later use of views.webView fails at once
        // instead of reaching a destroyed view.
        views.webView = null;

        super.finish();
    }

    private View.OnClickListener clickListener = new SearchWebClickListener(this);


    /**
     * To build up search url
     * @param action which search source you want to use
     * @param keyword keyword for using search
     * @return url
     */
    private String buildSearchUrl(int action, String keyword) {
        // Only dots and commas are removed, so "hello, world." becomes "hello world"; spaces and
        // other characters go into the URL unencoded.
        keyword = keyword.replaceAll("\\.", "")
                .replaceAll(",", "");
        String url = null;
        String actionName;

        // ACTION_NAVER and ACTION_DIC return a complete URL. ACTION_GOOGLE and ACTION_WIKI only
        // set a prefix and break, and the keyword is appended at the end. An unknown action leaves
        // url null, so the result is the text "null" followed by the keyword, and no title is set.
        switch (action) {
            case ACTION_NAVER:
                url = "http://m.krdic.naver.com/search/all/0/"
                + keyword + "?format=HTML&isMobile=true";

                actionName = keyword + " - " + getString(R.string.search_dic);
                views.titleView.setText(actionName);

                return url;

            case ACTION_GOOGLE:
                url = "https://www.google.com/#newwindow=1&q=";

                actionName = keyword + " - " + getString(R.string.search_google);
                views.titleView.setText(actionName);

                break;

            case ACTION_DIC:
                actionName = getResources().getString(R.string.search_dic);
                views.titleView.setText(actionName);

                if ("worldbook".equals("worldbook")) {
                    url = buildWorldBookUrl(keyword);
                } else if (containsHangul(keyword)) {
                    url = "http://m.krdic.naver.com/search/all/0/"
                            + keyword + "?format=HTML&isMobile=true";
                } else {
                    url = "http://m.endic.naver.com/search.nhn?searchOption=entryIdiom"
                            + "&query=" + keyword;
                }

                return url;

            case ACTION_WIKI:
                url = "http://ko.m.wikipedia.org/wiki/";

                actionName = getResources().getString(R.string.search_wiki);
                views.titleView.setText(actionName);
                break;
        }

        return url + keyword;
    }

    /**
     * Build up URL for worldbook search site
     * @param keyword keyword to look up
     * @return URL
     */
    @NonNull
    private String buildWorldBookUrl(String keyword) {
        String url = null;
        String urlHash = null;
        String encUrlHash = null;
        String word = null;

        // only the first word is used
        int idxBlank = keyword.indexOf(' ');
        // The test is > 0 rather than >= 0, so a keyword that starts with a space is kept whole: "
        // cat dog" stays " cat dog", while "cat dog" becomes "cat".
        if (idxBlank > 0)
            word = keyword.substring(0, idxBlank);
        else
            word = keyword;

        word = word.replaceAll("[.,]", "");

        // The user id from preferences becomes the wbuser parameter, and the hash below is
        // computed over this exact string.
        url = "http://www.worldbookonline.com/wb/ardict?cl=1&lu=" + word + "&wbuser=" + PrefUtils.getString(getContext(),
                "USER_ID");

        MessageDigest algorithm = null;
        try {
            algorithm = MessageDigest.getInstance("md5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // hash: MD5 of the url and a secret key, Base64 and URL encoded
        byte messageDigest[] = algorithm.digest((url + "WORLDBOOK_SECRET_KEY").getBytes());

        try {
            urlHash = Base64.encode(messageDigest);

            // A CRLF is appended to the Base64 text before URL-encoding, so the hash parameter
            // always ends in %0D%0A.
            encUrlHash = URLEncoder.encode(urlHash + "\r\n", "utf8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // If encoding failed, encUrlHash is still null, and the URL ends in "&hash=null".
        return url + "&hash=" + encUrlHash;
    }

    /**
     * To check a string contains hangul characters
     * @param text string to check
     * @return true if hangul is contained, false otherwise
     */
    public boolean containsHangul(String text) {
        // Stops at the first character in any of the three Hangul blocks. An empty string returns
        // false, and a null text throws on length().
        boolean result = false;
        for(int i = 0; i < text.length(); ++i){
            Character.UnicodeBlock unicodeBlock
                    = Character.UnicodeBlock.of(text.charAt(i));
            if(Character.UnicodeBlock.HANGUL_SYLLABLES.equals(unicodeBlock)
                    || Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO.equals(unicodeBlock)
                    || Character.UnicodeBlock.HANGUL_JAMO.equals(unicodeBlock)){
                result = true;
                break;
            }
        }
        return result;
    }
}
