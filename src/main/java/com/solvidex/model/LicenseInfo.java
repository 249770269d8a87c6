/*
 * Holds one licence's values as text, each set one at a time while the licence data is read and
 * read back afterwards. Dates, file size, version and device count are all Strings, so nothing
 * here parses, range-checks or converts them. Comparing two expiry dates or file sizes is left to
 * the caller.
 */
package com.solvidex.model;

/**
 * One licence of the user, as read from the licence server's licenseInfo XML.
 */
public class LicenseInfo {

    /**
     * Every field starts as null and stays so until its setter runs, so a value missing from the
     * source data reads back as null.
     */
    private String licenseId;
    private String status;
    private String ebookId;
    private String productId;
    private String ebookVersion;
    private String ebookName;
    /**
     * The licence period is held as two separate strings, start and end, and nothing here checks
     * that the start comes before the end.
     */
    private String expiredStartDate;
    private String expiredEndDate;
    private String downloadUrl;
    private String ebookFileSize;
    private String productName;
    /**
     * The mall fields sit beside productName as separate values, and none is filled from another.
     */
    private String mallProdName;
    private String mallPubDate;
    private String mallPubName;
    private String mallAuth;
    /**
     * Held as a String, so a count of 3 is stored as "3" and any arithmetic needs the caller to
     * parse it first.
     */
    private String deviceCount;
    private String orderDate;
    private String contentType;

    public String getLicenseId() {
        return licenseId;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEbookId() {
        return ebookId;
    }

    public void setEbookId(String ebookId) {
        this.ebookId = ebookId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getEbookVersion() {
        return ebookVersion;
    }

    public void setEbookVersion(String ebookVersion) {
        this.ebookVersion = ebookVersion;
    }

    public void setEbookName(String ebookName) {
        this.ebookName = ebookName;
    }

    public String getExpiredStartDate() {
        return expiredStartDate;
    }

    public void setExpiredStartDate(String expiredStartDate) {
        this.expiredStartDate = expiredStartDate;
    }

    public String getExpiredEndDate() {
        return expiredEndDate;
    }

    public void setExpiredEndDate(String expiredEndDate) {
        this.expiredEndDate = expiredEndDate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getEbookFileSize() {
        return ebookFileSize;
    }

    public void setEbookFileSize(String ebookFileSize) {
        this.ebookFileSize = ebookFileSize;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getMallProdName() {
        return mallProdName;
    }

    public void setMallProdName(String mallProdName) {
        this.mallProdName = mallProdName;
    }

    public void setMallPubDate(String mallPubDate) {
        this.mallPubDate = mallPubDate;
    }

    public String getMallPubName() {
        return mallPubName;
    }

    public void setMallPubName(String mallPubName) {
        this.mallPubName = mallPubName;
    }

    public String getMallAuth() {
        return mallAuth;
    }

    public void setMallAuth(String mallAuth) {
        this.mallAuth = mallAuth;
    }

    public void setDeviceCount(String deviceCount) {
        this.deviceCount = deviceCount;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
