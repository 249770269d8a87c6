/*
 * Drives the share screen against the test server. Each test signs in, then open() starts
 * ShareActivity with a bundle that describes the selected text. share() types a comment, clicks
 * share and waits for the outcome, which is either a started ShareWebActivity intent or a failure
 * toast. The share page is then fetched over HTTP to confirm that the server stored the text and
 * the comment. Quota state is kept per product id, so shares of one product within a test count
 * together.
 */
package com.solvidex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.rhk.ebook.R;
import com.solvidex.rest.manager.TestServer;
import com.solvidex.utils.PrefUtils;

import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        // The server must be running before the login request below is sent.
        TestServer.ensure();
        PrefUtils.setString(app, "USER_ID", "demo");
        assertTrue(TestServer.login(app, "demo", "demo1234"));
    }

    /**
     * Builds the "share_bundle" extras for a text share, with shareContentType "1" and an empty
     * image URL. bookId and baseUrl are derived from the product id, so "p-share" gives
     * "book-p-share" and "/books/p-share/".
     */
    private ShareActivity open(String productId, String text) {
        Bundle b = new Bundle();
        b.putString("selText", text);
        b.putString("selImageURL", "");
        b.putString("shareContentType", "1");
        b.putString("productId", productId);
        b.putString("installedBookVersion", "1");
        b.putString("bookVersion", "1");
        b.putString("bookId", "book-" + productId);
        b.putString("baseUrl", "/books/" + productId + "/");
        b.putInt("isFixedLayout", 0);
        Intent intent = new Intent(app, ShareActivity.class).putExtra("share_bundle", b);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    /**
     * The share request completes asynchronously, so this polls until either a started activity or
     * a toast shows up. It returns null when only the toast appeared.
     */
    private Intent share(ShareActivity activity, String comment) {
        activity.views.commentEdit.setText(comment);
        activity.views.shareButton.performClick();
        // The intent is peeked rather than taken, so that it is still there for
        // getNextStartedActivity on the next line.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Reads the whole response body as UTF-8 through commons-io.
     */
    private static String get(String url) throws Exception {
        return IOUtils.toString(new URL(url), StandardCharsets.UTF_8);
    }

    @Test
    public void sharingTextCountsItOnTheServerAndOpensTheSharePage() throws Exception {
        ShareActivity activity = open("p-share", "Call me Ishmael.");
        assertEquals("Call me Ishmael.", activity.views.contentText.getText().toString());

        Intent page = share(activity, "First line");
        assertEquals(ShareWebActivity.class.getName(), page.getComponent().getClassName());
        // The share screen finishes itself once it hands over to the share page.
        assertTrue(activity.isFinishing());
        String html = get(page.getStringExtra("share_url"));
        assertTrue(html.contains("Call me Ishmael.") && html.contains("First line"));

        // Building the web activity from the same intent checks that it loads share_url unchanged.
        ShareWebActivity web = Robolectric.buildActivity(ShareWebActivity.class, page).setup().get();
        assertEquals(page.getStringExtra("share_url"), shadowOf(web.views.webView).getLastLoadedUrl());
    }

    @Test
    public void emptyCommentIsSharedAsIsAndTheQuotaStopsTheNextShare() throws Exception {
        // 600 bytes of the 1000 a user may share per book: the first share fits, the second not
        String text = new String(new char[600]).replace('\0', 'x');
        // Both shares use "p-quota", so they count against the same per-book total.
        ShareActivity first = open("p-quota", text);
        Intent page = share(first, "");
        assertNotNull(page);
        assertTrue(get(page.getStringExtra("share_url")).contains(text));

        ShareActivity second = open("p-quota", text);
        // A null intent means no page was started; the refusal shows only as the toast.
        assertNull(share(second, "again"));
        // The toast uses a custom layout, so its text is read from the txt_toast view inside it.
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_toast);
        assertEquals(app.getString(R.string.share_count_update_fail), toast.getText().toString());
    }
}
