/*
 * Gives static read and write access to each protected field of Bookmarks: one FG method returns
 * the field and one FS method assigns it, so code in this package can copy a bookmark field by
 * field. It works only because it sits in the same package as Bookmarks, since Java makes
 * protected members visible package-wide; moving either class to another package breaks every
 * method here. The methods hold no state, take the target bookmark on each call and do not check
 * it, so a null target throws NullPointerException.
 */
package com.solvidex.model;

/**
 * Field access for the rest.model $$Parcelable wrapper of Bookmarks, written by hand in the form that Parceler's
 * processor generates (no annotation processor runs in this build).
 */
public class Bookmarks$$PackageHelper {

    /**
     * Private and empty so the class is never instantiated; everything is reached through the
     * static methods.
     */
    private Bookmarks$$PackageHelper() {
    }

    public static String accessBookmarks$FG$delUrl(Bookmarks target) {
        return target.delUrl;
    }

    public static void accessBookmarks$FS$delUrl(Bookmarks target, String value) {
        target.delUrl = value;
    }

    public static String accessBookmarks$FG$bookmarkKind(Bookmarks target) {
        return target.bookmarkKind;
    }

    public static void accessBookmarks$FS$bookmarkKind(Bookmarks target, String value) {
        target.bookmarkKind = value;
    }

    public static String accessBookmarks$FG$color(Bookmarks target) {
        return target.color;
    }

    public static void accessBookmarks$FS$color(Bookmarks target, String value) {
        target.color = value;
    }

    /**
     * Int fields pass through as primitives, so reading one that was never set returns 0, never
     * null.
     */
    public static int accessBookmarks$FG$offset(Bookmarks target) {
        return target.offset;
    }

    public static void accessBookmarks$FS$offset(Bookmarks target, int value) {
        target.offset = value;
    }

    public static String accessBookmarks$FG$pageId(Bookmarks target) {
        return target.pageId;
    }

    public static void accessBookmarks$FS$pageId(Bookmarks target, String value) {
        target.pageId = value;
    }

    public static int accessBookmarks$FG$pagePlayOrder(Bookmarks target) {
        return target.pagePlayOrder;
    }

    public static void accessBookmarks$FS$pagePlayOrder(Bookmarks target, int value) {
        target.pagePlayOrder = value;
    }

    public static String accessBookmarks$FG$userId(Bookmarks target) {
        return target.userId;
    }

    public static void accessBookmarks$FS$userId(Bookmarks target, String value) {
        target.userId = value;
    }

    public static String accessBookmarks$FG$bookmarkText(Bookmarks target) {
        return target.bookmarkText;
    }

    public static void accessBookmarks$FS$bookmarkText(Bookmarks target, String value) {
        target.bookmarkText = value;
    }

    public static String accessBookmarks$FG$bookId(Bookmarks target) {
        return target.bookId;
    }

    public static void accessBookmarks$FS$bookId(Bookmarks target, String value) {
        target.bookId = value;
    }

    public static int accessBookmarks$FG$pageIndex(Bookmarks target) {
        return target.pageIndex;
    }

    public static void accessBookmarks$FS$pageIndex(Bookmarks target, int value) {
        target.pageIndex = value;
    }

    public static String accessBookmarks$FG$objId(Bookmarks target) {
        return target.objId;
    }

    public static void accessBookmarks$FS$objId(Bookmarks target, String value) {
        target.objId = value;
    }

    public static String accessBookmarks$FG$linkUrl(Bookmarks target) {
        return target.linkUrl;
    }

    public static void accessBookmarks$FS$linkUrl(Bookmarks target, String value) {
        target.linkUrl = value;
    }

    public static String accessBookmarks$FG$createDate(Bookmarks target) {
        return target.createDate;
    }

    /**
     * Bookmarks has getCreateDate but no setCreateDate, so this is the only shown setter that
     * writes createDate.
     */
    public static void accessBookmarks$FS$createDate(Bookmarks target, String value) {
        target.createDate = value;
    }
}
