package com.solvidex.activity;

import com.solvidex.model.Toc;

import java.util.Comparator;

class TocPlayOrderComparator implements Comparator {
    final EPubViewerActivity activity;

    TocPlayOrderComparator(EPubViewerActivity epubvieweractivity) {
        super();
        activity = epubvieweractivity;
    }

    @Override
    public int compare(Object obj, Object other) {
        return compareByPlayOrder((Toc) obj, (Toc) other);
    }

    public int compareByPlayOrder(Toc toc, Toc otherToc) {
        return toc.getTocPlayOrder() > otherToc.getTocPlayOrder() ? 1 : toc.getTocPlayOrder() < otherToc.getTocPlayOrder() ? -1 : 0;
    }
}
