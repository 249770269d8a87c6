/*
 * Inflates the PDF search layout into the given container and runs keyword searches over the MuPDF
 * document. The search button goes to PdfSearchClickListener, which calls searchText. searchText
 * stores the trimmed keyword on the helper, shows the progress overlay and starts a PdfSearchTask,
 * which reads core and container back from this object. Only one task is kept, and each new search
 * cancels the previous one.
 */
package com.solvidex.activity.viewer.popup.pdf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.artifex.mupdfdemo.MuPDFCore;
import com.rhk.ebook.R;
import com.solvidex.activity.PDFViewerActivity;
import com.solvidex.activity.viewer.PDFSubMenuHelper;
import com.solvidex.utils.Utils;
import com.solvidex.widget.TabOnToast;

/**
 * The PDF viewer's search popup: a keyword field, and the pages that hold it, found by
 * PdfSearchTask and shown by PDFSubMenuHelper.resultSearchText.
 */
public class PDFPopupSearch {

    final PDFViewerActivity activity;
    final PDFSubMenuHelper helper;
    final RelativeLayout container;
    final MuPDFCore core;
    /**
     * Holds the running or most recent search; it is null until the first non-blank search.
     */
    PdfSearchTask task;

    public PDFPopupSearch(PDFViewerActivity activity, PDFSubMenuHelper helper, RelativeLayout container, MuPDFCore core) {
        this.activity = activity;
        this.helper = helper;
        this.container = container;
        this.core = core;
    }

    public void showPopup() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_pdf_search, container, false);
        container.addView(layout);
        // Only phones get a visible close button, wired to the helper's shared popupCloseClick.
        if (Utils.isDevicePhone(activity)) {
            View close = layout.findViewById(R.id.img_popup_close);
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(helper.popupCloseClick);
        }
        // The last keyword stays in the field when the popup opens again.
        EditText edtSearch = (EditText) layout.findViewById(R.id.edt_popup_search);
        if (helper.searchKeyword != null) {
            edtSearch.setText(helper.searchKeyword);
        }
        layout.findViewById(R.id.img_popup_search).setOnClickListener(new PdfSearchClickListener(this));
    }

    void searchText(String keyword) {
        // Whitespace-only input shows a toast and starts nothing; the stored keyword and any
        // running task are left as they were.
        if (keyword.trim().length() == 0) {
            TabOnToast.show(activity, activity.getString(R.string.insert_search_keyword), 1000);
            return;
        }
        helper.searchKeyword = keyword.trim();
        container.findViewById(R.id.lna_progress_wrap).setVisibility(View.VISIBLE);
        // cancel(true) ends the old task's page loop at its next isCancelled check, and a
        // cancelled AsyncTask skips onPostExecute.
        if (task != null) {
            task.cancel(true);
        }
        task = new PdfSearchTask(this, helper.searchKeyword);
        task.execute();
    }
}
