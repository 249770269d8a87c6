/*
 * Holds the read position as public mutable fields with no accessors or checks, so any caller may
 * set them directly. Until set they are 0, null and false, and toString prints all five.
 */
package com.solvidex.model;

/**
 * Where the reader stopped in a reflowable book: page, offset and kind of the read mark, as the
 * viewer page reports it (SaveLastPageInfo) or as the server / Book_Table hands it back.
 */
public class LastReadPageInfoInReflow {

    public int pPageNum;
    public int readmarkOffset;
    public String readmarkType;
    public boolean loaded;
    public int readPer;

    @Override
    public String toString() {
        return "LastReadPageInfoInReflow{pPageNum=" + pPageNum
                + ", readmarkOffset=" + readmarkOffset
                + ", readmarkType=" + readmarkType
                + ", loaded=" + loaded
                + ", readPer=" + readPer + "}";
    }
}
