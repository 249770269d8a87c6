/*
 * Carries one shelf's values between storage and the screen. isLock turns the stored int flag into
 * a boolean, and select is a separate boolean that the caller sets and reads.
 */
package com.solvidex.model;

/**
 * A shelf of the user (BookShelf_Table row); itemCnt is the number of its books.
 */
public class BookShelf {

    private int id;
    private String title;
    private int defaultTitle;
    private int sort;
    /**
     * Stored as an int. isLock reports true only for exactly 1, so 0, 2 or -1 all read as
     * unlocked.
     */
    private int lock;
    private int itemCnt;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDefaultTitle(int defaultTitle) {
        this.defaultTitle = defaultTitle;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isLock() {
        return lock == 1;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public int getItemCnt() {
        return itemCnt;
    }

    public void setItemCnt(int itemCnt) {
        this.itemCnt = itemCnt;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
