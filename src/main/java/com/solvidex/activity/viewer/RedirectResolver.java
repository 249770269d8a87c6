/*
 * Resolves a URL's redirect target on a background thread and hands it to a StringCallback in
 * onPostExecute, which AsyncTask runs on the UI thread. Only the first parameter is used.
 */
package com.solvidex.activity.viewer;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

class RedirectResolver extends AsyncTask<String, Void, String> {

    final SubMenuHelper menu;
    final StringCallback callback;

    RedirectResolver(final SubMenuHelper menu, final StringCallback callback) {
        this.menu = menu;
        this.callback = callback;

    }

    @Override
    protected String doInBackground(String... params) {
        return fetchRedirect(params);
    }

    @Override
    protected void onPostExecute(String result) {
        deliverResult(result);
    }

    protected String fetchRedirect(String... params) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(params[0]);
            conn = (HttpURLConnection) url.openConnection();
            // With redirects off, reading a header sends the request and returns the server's own
            // Location value instead of following it.
            conn.setInstanceFollowRedirects(false);
            String redirectUrl = conn.getHeaderField("Location");
            // No redirect target: treat like a failed lookup
            if (redirectUrl == null) {
                return null;
            }
            // Removes every "_thumb" in the target, so ".../a_thumb.jpg" becomes ".../a.jpg".
            redirectUrl = redirectUrl.replace("_thumb", "");
            return redirectUrl;
        } catch (IOException e) {
            // On an I/O error the trace is printed, the connection is closed in finally, and null
            // is returned.
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    protected void deliverResult(String result) {
        callback.accept(result);
    }

}
