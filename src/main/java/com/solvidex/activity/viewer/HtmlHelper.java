/*
 * Builds a self-contained viewer page and runs a plain text search over the book. getIndex and
 * getReflow go through getPage, which reads the named HTML and viewer.js out of the offlineviewer/
 * folder in the asset zip. It swaps the external script tag for the script's text and returns the
 * whole page as unwrapped UTF-8 Base64. searchText reads each page's file, strips it to plain
 * text, collects every case-insensitive hit with nearby text, and hands the list to the activity
 * in one call.
 */
package com.solvidex.activity.viewer;

import android.util.Base64;

import com.solvidex.activity.EPubViewerActivity;
import com.solvidex.model.Page;
import com.solvidex.model.SearchResultListItem;
import com.solvidex.server.AServer;
import com.solvidex.server.DRMRemover;
import com.solvidex.utils.LogUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.IOUtils;

/**
 * The viewer page when the extracted viewer folder is missing: index.html (fixed layout) or
 * reflow.html, read from the offlineviewer.zip asset with its viewer.js put inline, as Base64.
 * Also the plain in-book text search. Built in the activity's constructor, so it touches the
 * activity only when asked.
 */
public class HtmlHelper {

	private static final String TAG = HtmlHelper.class.getSimpleName();
	private static final String VIEWER_ZIP = "offlineviewer.zip";
	private static final String SCRIPT_TAG = "<script src=\"viewer.js\"></script>";
	/**
	 * Number of characters kept on each side of a hit in a search snippet.
	 */
	private static final int SNIPPET = 30;

	final EPubViewerActivity activity;

	public HtmlHelper(EPubViewerActivity activity) {
		this.activity = activity;
	}

	public String getIndex() {
		return getPage("index.html");
	}

	public String getReflow() {
		return getPage("reflow.html");
	}

	private String getPage(String name) {
		String html = readViewerEntry(name);
		String script = readViewerEntry("viewer.js");
		// The swap only happens where the HTML holds the tag exactly as SCRIPT_TAG. If the HTML
		// entry could not be read, html is empty and the page encodes to an empty string.
		html = html.replace(SCRIPT_TAG, "<script>\n" + script + "\n</script>");
		// NO_WRAP leaves out line breaks, so the result is one unbroken string.
		return Base64.encodeToString(html.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
	}

	private String readViewerEntry(String name) {
		ZipInputStream zip = null;
		try {
			// Each call reopens the asset and scans from the first entry, so one getPage reads the
			// zip twice.
			zip = new ZipInputStream(activity.getAssets().open(VIEWER_ZIP));
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				if (entry.getName().equals("offlineviewer/" + name)) {
					// The stream is positioned at this entry's data, so toByteArray reads just
					// this entry; the finally block still closes the zip after the return.
					return new String(IOUtils.toByteArray(zip), "UTF-8");
				}
			}
		} catch (IOException e) {
			LogUtils.e(TAG, "readViewerEntry " + name + ": " + e.getMessage());
		} finally {
			IOUtils.closeQuietly(zip);
		}
		// Reached when no entry matches or reading failed.
		return "";
	}

	/**
	 * Looks for the keyword in the text of each page (markup left out) and hands the hits, with
	 * some text around each, to activity.resultSearchText.
	 */
	public void searchText(EPubViewerActivity viewer, String keyword, ArrayList<Page> pages) {
		ArrayList<SearchResultListItem> results = new ArrayList<SearchResultListItem>();
		// The keyword and each page are lowercased with the same locale, and the hit positions
		// found in lower are then used to cut snippets from text.
		String needle = keyword.toLowerCase(Locale.getDefault());
		for (Page page : pages) {
			String text = pageText(viewer.getBaseUrl() + page.getPageHref());
			String lower = text.toLowerCase(Locale.getDefault());
			int at = lower.indexOf(needle);
			// An empty keyword would match at index 0 without moving forward, so the length check
			// stops it before the loop starts.
			while (needle.length() > 0 && at >= 0) {
				int from = Math.max(0, at - SNIPPET);
				// For a 100-character page, a 4-character keyword found at 10 gives from max(0,
				// -20) = 0 and to min(100, 44) = 44.
				int to = Math.min(text.length(), at + needle.length() + SNIPPET);
				results.add(new SearchResultListItem(page.getPlayOrder(), text.substring(from, to)));
				// The next search starts after the whole hit, so overlapping hits are not counted:
				// "aa" in "aaaa" is found at 0 and 2 only.
				at = lower.indexOf(needle, at + needle.length());
			}
		}
		// Called even when nothing matched, with an empty list.
		viewer.resultSearchText(results);
	}

	private String pageText(String path) {
		try {
			byte[] bytes = AServer.readBookFile(DRMRemover.getInstance(), path);
			if (bytes == null) {
				return "";
			}
			String html = new String(bytes, "UTF-8");
			// Text before the first "<body" is dropped; with no body tag the whole file is used.
			int body = html.indexOf("<body");
			// Each tag becomes a space and runs of whitespace collapse to one, so words on either
			// side of a tag stay apart.
			return html.substring(Math.max(body, 0)).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
		} catch (Exception e) {
			LogUtils.e(TAG, "pageText " + path + ": " + e.getMessage());
			return "";
		}
	}
}
