/*
 * Mutable holder for one table-of-contents row, filled through setters. XmlParser fills title,
 * contentUrl, depth and tocPlayOrder. id, ebookId and pagePlayOrder stay 0 or null until other
 * code sets them. insertDate can be set but has no getter here.
 */
package com.solvidex.model;

/**
 * One entry of a book's table of contents (Toc_Table row).
 */
public class Toc {

    private int id;
    private String ebookId;
    private String title;
    /**
     * Position of the entry in the table of contents, counted from 1 in document order by
     * XmlParser.addToc.
     */
    private int tocPlayOrder;
    private int pagePlayOrder;
    private String contentUrl;
    /**
     * Nesting level: 1 for a top-level entry, and one more for each nested list.
     */
    private int depth;
    private String insertDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEbookId() {
        return ebookId;
    }

    public void setEbookId(String ebookId) {
        this.ebookId = ebookId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTocPlayOrder() {
        return tocPlayOrder;
    }

    public void setTocPlayOrder(int tocPlayOrder) {
        this.tocPlayOrder = tocPlayOrder;
    }

    public int getPagePlayOrder() {
        return pagePlayOrder;
    }

    public void setPagePlayOrder(int pagePlayOrder) {
        this.pagePlayOrder = pagePlayOrder;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setInsertDate(String insertDate) {
        this.insertDate = insertDate;
    }
}
