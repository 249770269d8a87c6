/*
 * Exposes every protected field of HighlightsNotes as a pair of static methods, with FG returning
 * the field and FS assigning it, so package code can read or fill a note field by field without
 * the class's own accessors. It depends on sharing the package with HighlightsNotes, since Java
 * makes protected fields visible package-wide. Nothing is validated: a value set here replaces the
 * field as is, and a null target throws NullPointerException.
 */
package com.solvidex.model;

/**
 * Field access for the rest.model $$Parcelable wrapper of HighlightsNotes, written by hand in the form that Parceler's
 * processor generates (no annotation processor runs in this build).
 */
public class HighlightsNotes$$PackageHelper {

    /**
     * The private constructor keeps this a holder of static methods only.
     */
    private HighlightsNotes$$PackageHelper() {
    }

    public static String accessHighlightsNotes$FG$delUrl(HighlightsNotes target) {
        return target.delUrl;
    }

    public static void accessHighlightsNotes$FS$delUrl(HighlightsNotes target, String value) {
        target.delUrl = value;
    }

    public static String accessHighlightsNotes$FG$color(HighlightsNotes target) {
        return target.color;
    }

    public static void accessHighlightsNotes$FS$color(HighlightsNotes target, String value) {
        target.color = value;
    }

    public static int accessHighlightsNotes$FG$offset(HighlightsNotes target) {
        return target.offset;
    }

    public static void accessHighlightsNotes$FS$offset(HighlightsNotes target, int value) {
        target.offset = value;
    }

    public static int accessHighlightsNotes$FG$length(HighlightsNotes target) {
        return target.length;
    }

    /**
     * HighlightsNotes has getLength but no setLength, so outside JSON reading this is the shown
     * way to write length.
     */
    public static void accessHighlightsNotes$FS$length(HighlightsNotes target, int value) {
        target.length = value;
    }

    public static String accessHighlightsNotes$FG$memo(HighlightsNotes target) {
        return target.memo;
    }

    public static void accessHighlightsNotes$FS$memo(HighlightsNotes target, String value) {
        target.memo = value;
    }

    public static String accessHighlightsNotes$FG$pageId(HighlightsNotes target) {
        return target.pageId;
    }

    public static void accessHighlightsNotes$FS$pageId(HighlightsNotes target, String value) {
        target.pageId = value;
    }

    public static int accessHighlightsNotes$FG$pagePlayOrder(HighlightsNotes target) {
        return target.pagePlayOrder;
    }

    public static void accessHighlightsNotes$FS$pagePlayOrder(HighlightsNotes target, int value) {
        target.pagePlayOrder = value;
    }

    public static int accessHighlightsNotes$FG$type(HighlightsNotes target) {
        return target.type;
    }

    public static void accessHighlightsNotes$FS$type(HighlightsNotes target, int value) {
        target.type = value;
    }

    public static String accessHighlightsNotes$FG$body(HighlightsNotes target) {
        return target.body;
    }

    public static void accessHighlightsNotes$FS$body(HighlightsNotes target, String value) {
        target.body = value;
    }

    public static String accessHighlightsNotes$FG$userId(HighlightsNotes target) {
        return target.userId;
    }

    public static void accessHighlightsNotes$FS$userId(HighlightsNotes target, String value) {
        target.userId = value;
    }

    /**
     * playOrder is a String while pagePlayOrder is an int. They are separate fields, and no
     * accessor here converts between them.
     */
    public static String accessHighlightsNotes$FG$playOrder(HighlightsNotes target) {
        return target.playOrder;
    }

    public static void accessHighlightsNotes$FS$playOrder(HighlightsNotes target, String value) {
        target.playOrder = value;
    }

    public static String accessHighlightsNotes$FG$bookId(HighlightsNotes target) {
        return target.bookId;
    }

    public static void accessHighlightsNotes$FS$bookId(HighlightsNotes target, String value) {
        target.bookId = value;
    }

    /**
     * imgUrl has neither a getter nor a setter in HighlightsNotes, so apart from JSON and the
     * class itself, these two methods are the only shown accessors for it.
     */
    public static String accessHighlightsNotes$FG$imgUrl(HighlightsNotes target) {
        return target.imgUrl;
    }

    public static void accessHighlightsNotes$FS$imgUrl(HighlightsNotes target, String value) {
        target.imgUrl = value;
    }

    public static String accessHighlightsNotes$FG$contentUrl(HighlightsNotes target) {
        return target.contentUrl;
    }

    public static void accessHighlightsNotes$FS$contentUrl(HighlightsNotes target, String value) {
        target.contentUrl = value;
    }

    public static int accessHighlightsNotes$FG$startOffset(HighlightsNotes target) {
        return target.startOffset;
    }

    public static void accessHighlightsNotes$FS$startOffset(HighlightsNotes target, int value) {
        target.startOffset = value;
    }

    public static int accessHighlightsNotes$FG$pageIndex(HighlightsNotes target) {
        return target.pageIndex;
    }

    public static void accessHighlightsNotes$FS$pageIndex(HighlightsNotes target, int value) {
        target.pageIndex = value;
    }

    public static String accessHighlightsNotes$FG$viewText(HighlightsNotes target) {
        return target.viewText;
    }

    /**
     * viewText can be read through getViewText but has no setter on the class, so this method is
     * the shown way to write it besides JSON.
     */
    public static void accessHighlightsNotes$FS$viewText(HighlightsNotes target, String value) {
        target.viewText = value;
    }

    public static String accessHighlightsNotes$FG$objId(HighlightsNotes target) {
        return target.objId;
    }

    public static void accessHighlightsNotes$FS$objId(HighlightsNotes target, String value) {
        target.objId = value;
    }

    public static String accessHighlightsNotes$FG$linkUrl(HighlightsNotes target) {
        return target.linkUrl;
    }

    public static void accessHighlightsNotes$FS$linkUrl(HighlightsNotes target, String value) {
        target.linkUrl = value;
    }

    public static int accessHighlightsNotes$FG$id(HighlightsNotes target) {
        return target.id;
    }

    public static void accessHighlightsNotes$FS$id(HighlightsNotes target, int value) {
        target.id = value;
    }

    public static String accessHighlightsNotes$FG$objType(HighlightsNotes target) {
        return target.objType;
    }

    /**
     * objType and createDate likewise have only getters on HighlightsNotes, so their FS methods
     * are the shown writers.
     */
    public static void accessHighlightsNotes$FS$objType(HighlightsNotes target, String value) {
        target.objType = value;
    }

    public static String accessHighlightsNotes$FG$createDate(HighlightsNotes target) {
        return target.createDate;
    }

    public static void accessHighlightsNotes$FS$createDate(HighlightsNotes target, String value) {
        target.createDate = value;
    }
}
