/*
 * Lets the user add a comment and share a selected text passage, image or page. onCreate copies
 * the "share_bundle" extras into ShareData, fills the views according to the content type, and
 * attaches the click listener, the text watcher and a delayed task. Nothing is sent straight from
 * the UI. Sending waits for a SetShareDataEvent: the success message runs submitShare, which
 * builds a JSON body and passes it to TabOnRest.callSNS with a ShareSnsCallback, and the failure
 * message shows a toast.
 */
package com.solvidex.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.rhk.ebook.R;
import com.solvidex.Global;
import com.solvidex.base.BaseActivity;
import com.solvidex.event.SetShareDataEvent;
import com.solvidex.rest.constants.TabOnApis;
import com.solvidex.rest.manager.TabOnRest;
import com.solvidex.utils.PrefUtils;
import com.solvidex.widget.TabOnToast;

import java.net.URLEncoder;

import org.json.JSONObject;

public class ShareActivity extends BaseActivity {
    private static final String TAG = ShareActivity.class.getSimpleName();
    ShareViewHolder views;
    ShareData mShareData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_share_phone);

        views = new ShareViewHolder(this);
        mShareData = new ShareData(this);

        // If the intent has no "share_bundle", b is null and the first getString below throws.
        Bundle b = getIntent().getBundleExtra("share_bundle");

        mShareData.selText = b.getString("selText");
        mShareData.selImageUrl = b.getString("selImageURL");
        mShareData.shareContentType = b.getString("shareContentType");
        mShareData.productId = b.getString("productId");
        mShareData.installedBookVersion = b.getString("installedBookVersion");
        mShareData.bookVersion = b.getString("bookVersion");
        mShareData.bookId = b.getString("bookId");
        mShareData.baseUrl = b.getString("baseUrl");
        mShareData.isFixedLayout = b.getInt("isFixedLayout");

        // Content type "1" is text, and the selection is shown as is. Any other value shows the
        // image message, with the image title for "2" and the page title for everything else. In
        // the text case the title keeps its layout default.
        if ("1".equals(mShareData.shareContentType)) {
            views.contentText.setText(mShareData.selText);
        } else {
            String s = getResources().getString(R.string.share_image_message);
            views.contentText.setText(s);

            String title = getResources().getString(
                    mShareData.shareContentType.equals("2") ? R.string.share_image_title : R.string.share_page_title);

            views.titleText.setText(title);
        }

        views.commentEdit.addTextChangedListener(textWatcher);
        views.shareButton.setOnClickListener(clickListener);
        views.closeButton.setOnClickListener(clickListener);

        // The 100 ms delay posts ShareDelayedTask on the edit field's queue, so it runs after this
        // onCreate returns.
        views.commentEdit.postDelayed(new ShareDelayedTask(this), 100);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
        // Replaces the default exit animation with a slide toward the bottom.
        overridePendingTransition(R.anim.no_effect, R.anim.slide_out_bottom);
    }

    /** OnClick Event Listener **/
    private View.OnClickListener clickListener = new ShareClickListener(this);

    private TextWatcher textWatcher = new ShareTextWatcher(this);

    /**
     * 실제 공유하기
     */
    private void submitShare() {
        try {
            JSONObject jo = new JSONObject();

            jo.put("userid", PrefUtils.getString(this, "USER_ID"));
            jo.put("ebookid", mShareData.bookId);
            jo.put("modified_de", mShareData.installedBookVersion);
            jo.put("ContentType", mShareData.shareContentType);
            // The comment is URL-encoded before JSON escaping, so "good book" is sent as
            // "good+book".
            jo.put("comment", URLEncoder.encode(views.commentEdit.getText().toString(), "UTF-8"));

            if (mShareData.shareContentType.equals("1")) {
                jo.put("share_content", URLEncoder.encode(mShareData.selText, "UTF-8"));
            } else {
                // image object : URL로 구성
                StringBuffer res = new StringBuffer();
                res.append(TabOnApis.SHARE_IMAGE);
                res.append("ebookid=").append(mShareData.bookId);
                res.append("&modified_de=").append(mShareData.bookVersion);
                // The local prefix Global.LOCAL_URL plus baseUrl is stripped, so only the
                // book-relative path is sent. For example, a selImageUrl of that prefix followed
                // by "img/a.png" gives resurl=img%2Fa.png.
                res.append("&resurl=").append(URLEncoder.encode(mShareData.selImageUrl.replace(Global.LOCAL_URL + mShareData.baseUrl, ""), "UTF-8"));
                // isFixedLayout 1 gives "P"; any other value, including a missing one read as 0,
                // gives "I".
                res.append("&ressp=").append(mShareData.isFixedLayout == 1 ? "P" : "I");

                jo.put("share_content", res.toString());
            }

            jo.put("productid", mShareData.productId);

            TabOnRest.callSNS(getContext(), jo.toString(), new ShareSnsCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs for each SetShareDataEvent delivered to this activity. Only the two message strings
     * below cause any action, and other messages are ignored.
     */
    public void onEventMainThread(SetShareDataEvent data) {
        if (data.getMessage().equals("EVENT_SUCCESS_SET_SHARE_DATA")) {
            submitShare();
        } else if (data.getMessage().equals("EVENT_FAIL_SET_SHARE_DATA")) {
            TabOnToast.show(this, getApplication().getString(R.string.share_count_update_fail),
                    1000);
        }
    }
}
