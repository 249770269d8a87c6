/*
 * Launches the search web view in dictionary mode under Robolectric and checks the URL it loads,
 * the title it shows and that the close button finishes it. A user id is stored first, because the
 * loaded URL carries it.
 */
package com.solvidex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.rhk.ebook.R;
import com.solvidex.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchWebViewActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void dictionaryLoadsTheFirstWordOfTheKeyword() {
        // The user id has to be in preferences before the activity is built, since the expected
        // URL has wbuser=demo.
        PrefUtils.setString(app, "USER_ID", "demo");
        Intent intent = new Intent(app, SearchWebViewActivity.class)
                .putExtra("action", SearchWebViewActivity.ACTION_DIC).putExtra("keyword", "lantern, light.");
        SearchWebViewActivity search = Robolectric.buildActivity(SearchWebViewActivity.class, intent).setup().get();

        String url = shadowOf(search.views.webView).getLastLoadedUrl();
        // Only the prefix is compared, because the value after hash= is computed and is not fixed
        // by this test.
        assertTrue(url, url.startsWith("http://www.worldbookonline.com/wb/ardict?cl=1&lu=lantern&wbuser=demo&hash="));
        assertEquals(app.getString(R.string.search_dic), search.views.titleView.getText().toString());

        search.views.closeButton.performClick();
        assertTrue(search.isFinishing());
    }
}
