/*
 * Comparator that orders TOC entries by ascending play order. It compares with explicit branches
 * rather than subtraction, so large or negative values cannot overflow the result. Example: play
 * orders 3 and 7 give -1, 7 and 3 give 1, and equal values give 0.
 */
package com.solvidex.activity;

import com.solvidex.model.Toc;

import java.util.Comparator;

class TocPlayOrderComparator implements Comparator<Toc> {
    final EPubViewerActivity activity;

    TocPlayOrderComparator(EPubViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Toc toc, Toc otherToc) {
        return compareByPlayOrder(toc, otherToc);
    }

    public int compareByPlayOrder(Toc toc, Toc otherToc) {
        return toc.getTocPlayOrder() > otherToc.getTocPlayOrder() ? 1 : toc.getTocPlayOrder() < otherToc.getTocPlayOrder() ? -1 : 0;
    }
}
