/*
 * Plain holder whose package-private fields ShareActivity fills from its extras and the share
 * listener reads.
 */
package com.solvidex.activity;

/**
 * What ShareActivity shares, taken from its "share_bundle" extra.
 */
class ShareData {
    final ShareActivity activity;

    String selText;
    String selImageUrl;
    /** "1" text, "2" image, "3" page. */
    String shareContentType;
    String productId;
    String installedBookVersion;
    String bookVersion;
    String bookId;
    String baseUrl;
    int isFixedLayout;

    ShareData(ShareActivity activity) {
        this.activity = activity;
    }
}
