/*
 * Switches between the two tab panes of the PDF table-of-contents menu, llTOCMenu, when the radio
 * selection changes.
 */
package com.solvidex.activity.viewer;

import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.rhk.ebook.R;

class PdfTocTabListener implements RadioGroup.OnCheckedChangeListener {
    final PDFSubMenuHelper helper;

    PdfTocTabListener(PDFSubMenuHelper helper) {

        this.helper = helper;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the contents tab id shows the first pane; any other checked id, including -1 when
        // the group is cleared, shows the second pane.
        if (checkedId == R.id.rbtn_tab_contents) {
            helper.mH.llTOCMenu.findViewById(R.id.rlt_contentsView_tab1).setVisibility(RelativeLayout.VISIBLE);
            helper.mH.llTOCMenu.findViewById(R.id.lna_contentsView_tab2).setVisibility(LinearLayout.GONE);
        } else {
            helper.mH.llTOCMenu.findViewById(R.id.rlt_contentsView_tab1).setVisibility(RelativeLayout.GONE);
            helper.mH.llTOCMenu.findViewById(R.id.lna_contentsView_tab2).setVisibility(LinearLayout.VISIBLE);
        }
    }
}
