/*
 * Applies a page total to the bottom menu's seek bar and total-page label.
 */
package com.solvidex.activity.viewer;

import android.widget.SeekBar;
import android.widget.TextView;

import com.rhk.ebook.R;

class PageCountUpdater implements Runnable {

    final SubMenuHelper menu;
    final int totalPages;

    PageCountUpdater(final SubMenuHelper menu, final int totalPages) {
        this.menu = menu;
        this.totalPages = totalPages;
    }

    @Override
    public void run() {
        SeekBar seekNavi = (SeekBar) menu.mH.lnaMenuBottom.findViewById(R.id.sek_navi);
        TextView txtTotalPage = (TextView) menu.mH.lnaMenuBottom.findViewById(R.id.txt_total_page);
        // The bar counts from zero, so 10 pages give a max of 9 and positions 0 to 9.
        seekNavi.setMax(totalPages - 1);
        txtTotalPage.setText("" + totalPages);
    }

}
