/*
 * Holds, in one mutable bean, every value read from a side-loaded book's package file, along with
 * the user, shelf and folder details it is stored with. A single object can be filled step by step
 * during parsing and then handed on whole. No value is checked or converted: each setter stores
 * its argument as given and each getter returns it unchanged. String fields start as null and int
 * fields as 0 until set, and toString prints all of them in declaration order.
 */
package com.solvidex.model;

/**
 * What the OPF parse of a side-loaded book gives before it is stored as a Book.
 */
public class BookParse {

    /**
     * Text fields start as null, and a field that was never set cannot be told apart from one set
     * to null, so code reading this object must handle null for any of them.
     */
    private String userId;
    private String baseUrl;
    private String bookId;
    private String bookMainTitle;
    private String bookType;
    /**
     * Kept as raw text rather than a boolean, so any test of whether a book is fixed-layout is a
     * string comparison done by the caller.
     */
    private String fixedLayout;
    private String coverImage;
    private String coverImageId;
    /**
     * The three date values are held as unparsed strings with no format enforced here, so ordering
     * or comparing them is left to the code that reads them.
     */
    private String bookModified;
    private String bookDate;
    private String expiredDate;
    private String progressDir;
    private String bookTitle;
    private String bookWriter;
    private String bookPublisher;
    private String bookDescription;
    private String bookSeriesTitle;
    private String smil;
    /**
     * The two toc path fields are kept side by side and neither is derived from the other. Either,
     * both or neither may be set, so a reader has to check both.
     */
    private String tocFilePathByProperties;
    private String tocFilePathByMediaType;
    private String oldFolderName;
    /**
     * These int fields default to 0 when never set, so a 0 from getOrientation, getSpred,
     * getShelfId or getBookSort cannot be told apart from an explicit 0.
     */
    private int orientation;
    private int spred;
    private int shelfId;
    private int bookSort;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookMainTitle() {
        return bookMainTitle;
    }

    public void setBookMainTitle(String bookMainTitle) {
        this.bookMainTitle = bookMainTitle;
    }

    public String getBookType() {
        return bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public String getFixedLayout() {
        return fixedLayout;
    }

    public void setFixedLayout(String fixedLayout) {
        this.fixedLayout = fixedLayout;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getCoverImageId() {
        return coverImageId;
    }

    public void setCoverImageId(String coverImageId) {
        this.coverImageId = coverImageId;
    }

    public String getBookModified() {
        return bookModified;
    }

    public void setBookModified(String bookModified) {
        this.bookModified = bookModified;
    }

    public String getBookDate() {
        return bookDate;
    }

    public void setBookDate(String bookDate) {
        this.bookDate = bookDate;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public String getProgressDir() {
        return progressDir;
    }

    public void setProgressDir(String progressDir) {
        this.progressDir = progressDir;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public String getBookWriter() {
        return bookWriter;
    }

    public void setBookWriter(String bookWriter) {
        this.bookWriter = bookWriter;
    }

    public String getBookPublisher() {
        return bookPublisher;
    }

    public void setBookPublisher(String bookPublisher) {
        this.bookPublisher = bookPublisher;
    }

    public String getBookDescription() {
        return bookDescription;
    }

    public void setBookDescription(String bookDescription) {
        this.bookDescription = bookDescription;
    }

    public String getBookSeriesTitle() {
        return bookSeriesTitle;
    }

    public void setBookSeriesTitle(String bookSeriesTitle) {
        this.bookSeriesTitle = bookSeriesTitle;
    }

    public String getSmil() {
        return smil;
    }

    public void setSmil(String smil) {
        this.smil = smil;
    }

    public String getTocFilePathByProperties() {
        return tocFilePathByProperties;
    }

    public void setTocFilePathByProperties(String tocFilePathByProperties) {
        this.tocFilePathByProperties = tocFilePathByProperties;
    }

    public String getTocFilePathByMediaType() {
        return tocFilePathByMediaType;
    }

    public void setTocFilePathByMediaType(String tocFilePathByMediaType) {
        this.tocFilePathByMediaType = tocFilePathByMediaType;
    }

    public String getOldFolderName() {
        return oldFolderName;
    }

    public void setOldFolderName(String oldFolderName) {
        this.oldFolderName = oldFolderName;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getSpred() {
        return spred;
    }

    public void setSpred(int spred) {
        this.spred = spred;
    }

    public int getShelfId() {
        return shelfId;
    }

    public void setShelfId(int shelfId) {
        this.shelfId = shelfId;
    }

    public int getBookSort() {
        return bookSort;
    }

    public void setBookSort(int bookSort) {
        this.bookSort = bookSort;
    }

    @Override
    public String toString() {
        // Built by plain string concatenation, so a null field prints as the word null instead of
        // throwing. Every field appears in declaration order, and a new field must be added here
        // as well to show up in the output.
        return "BookParse{"
                + "userId=" + userId
                + ", baseUrl=" + baseUrl
                + ", bookId=" + bookId
                + ", bookMainTitle=" + bookMainTitle
                + ", bookType=" + bookType
                + ", fixedLayout=" + fixedLayout
                + ", coverImage=" + coverImage
                + ", coverImageId=" + coverImageId
                + ", bookModified=" + bookModified
                + ", bookDate=" + bookDate
                + ", expiredDate=" + expiredDate
                + ", progressDir=" + progressDir
                + ", bookTitle=" + bookTitle
                + ", bookWriter=" + bookWriter
                + ", bookPublisher=" + bookPublisher
                + ", bookDescription=" + bookDescription
                + ", bookSeriesTitle=" + bookSeriesTitle
                + ", smil=" + smil
                + ", tocFilePathByProperties=" + tocFilePathByProperties
                + ", tocFilePathByMediaType=" + tocFilePathByMediaType
                + ", oldFolderName=" + oldFolderName
                + ", orientation=" + orientation
                + ", spred=" + spred
                + ", shelfId=" + shelfId
                + ", bookSort=" + bookSort
                + "}";
    }
}
