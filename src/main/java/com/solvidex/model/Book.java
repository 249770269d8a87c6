/*
 * Holds one book as plain fields with getters and setters, plus the isUpdateNeed check and a
 * Parcel round trip. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, with the three enums as ordinals and select as 1 or 0. Any field added or moved must
 * therefore change both methods the same way. A new Book starts as DOWNLOAD_PRE with AUTO
 * orientation and spread. Among the int flags, only isSidebook is turned into a boolean.
 */
package com.solvidex.model;

import android.os.Parcel;
import android.os.Parcelable;

import android.text.TextUtils;

/**
 * One row of Book_Table: a book of a user with its licence, download and reading state.
 * Parcelable so that the viewers can hand it on in an Intent ("bookInfo").
 */
public class Book implements Parcelable {

    /**
     * Stored in book_status by value() and read back by values()[n], so value() is the ordinal.
     * DOWNLOAD_PRE (0) is the column default: a licensed book not yet downloaded.
     */
    public enum BookStatus {
        /**
         * The ordinal is what gets stored and parcelled, so reordering or inserting constants
         * changes the meaning of saved values; new ones belong at the end.
         */
        DOWNLOAD_PRE, DOWNLOAD_URL, DOWNLOADING_WAIT, DOWNLOADING, DOWNLOAD_PAUSE,
        DOWNLOADING_UNZIP, THUMBNAIL_PROCESS, BOOK_NEW, BOOK_READ;

        public int value() {
            return ordinal();
        }
    }

    /** rendition:orientation of the OPF; AUTO (0) when the book sets none. */
    public enum BookOrientation {
        /**
         * Parcelled by ordinal, so the constant order must stay fixed.
         */
        AUTO, PORTRAIT, LANDSCAPE;

        public int value() {
            return ordinal();
        }
    }

    /** rendition:spread of the OPF; AUTO (0) when the book sets none. */
    public enum BookSpred {
        /**
         * Parcelled by ordinal, so the constant order must stay fixed.
         */
        AUTO, NONE, BOTH;

        public int value() {
            return ordinal();
        }
    }

    /**
     * Numeric id, which the list adapter returns as the item id; bookId together with userId
     * identifies the book.
     */
    private int id;
    private String bookId;
    private String userId;
    private String licenseId;
    private int licenseStatus;
    private String bookTitle;
    private String bookTitleSeries;
    private String coverImage;
    /**
     * Prefix joined directly to coverImage to find a side book's cover file.
     */
    private String baseUrl;
    /**
     * Passed with bookId to deleteBook when the shelf removes a book.
     */
    private String epubFile;
    private String bookDes;
    private String expiredDate;
    private String expiredStartDate;
    /**
     * The enum defaults matter: writeToParcel calls value() on all three enums, which needs them
     * non-null.
     */
    private BookStatus bookStatus = BookStatus.DOWNLOAD_PRE;
    private int downPercent;
    private int shelfId;
    private String bookWriter;
    private String bookPublisher;
    private int isThumbnailDown;
    /**
     * Stored as an int; isSidebook() treats only 1 as true, so 0, 2 or -1 all count as false.
     */
    private int isSidebook;
    private String downloadUrl;
    private String bookVersion;
    private String installedBookVersion;
    private BookOrientation bookOrientation = BookOrientation.AUTO;
    private BookSpred bookSpred = BookSpred.AUTO;
    /**
     * With viewPage, gives the list's read percent; a totalPage of 0 shows 100.
     */
    private int totalPage;
    private int viewPage;
    private int viewPageReflow;
    private int viewPageOffset;
    private String viewPageType;
    private int sort;
    private String productId;
    private int fixedLayout;
    private int smile;
    private int ebookFileSize;
    private int mediaDrmFlag;
    private String progressDir;
    private String orderDate;
    private String contentType;
    /**
     * Toggled by shelf taps in edit mode and parcelled as 1 or 0.
     */
    private boolean select;

    public Book() {
    }

    /**
     * Reads in writeToParcel's order. values()[n] throws ArrayIndexOutOfBoundsException for an
     * ordinal outside the enum, so the Parcel must come from writeToParcel with these same
     * constant lists.
     */
    protected Book(Parcel in) {
        id = in.readInt();
        bookId = in.readString();
        userId = in.readString();
        licenseId = in.readString();
        licenseStatus = in.readInt();
        bookTitle = in.readString();
        bookTitleSeries = in.readString();
        coverImage = in.readString();
        baseUrl = in.readString();
        epubFile = in.readString();
        bookDes = in.readString();
        expiredDate = in.readString();
        expiredStartDate = in.readString();
        bookStatus = BookStatus.values()[in.readInt()];
        downPercent = in.readInt();
        shelfId = in.readInt();
        bookWriter = in.readString();
        bookPublisher = in.readString();
        isThumbnailDown = in.readInt();
        isSidebook = in.readInt();
        downloadUrl = in.readString();
        bookVersion = in.readString();
        installedBookVersion = in.readString();
        bookOrientation = BookOrientation.values()[in.readInt()];
        bookSpred = BookSpred.values()[in.readInt()];
        totalPage = in.readInt();
        viewPage = in.readInt();
        viewPageReflow = in.readInt();
        viewPageOffset = in.readInt();
        viewPageType = in.readString();
        sort = in.readInt();
        productId = in.readString();
        fixedLayout = in.readInt();
        smile = in.readInt();
        ebookFileSize = in.readInt();
        mediaDrmFlag = in.readInt();
        progressDir = in.readString();
        orderDate = in.readString();
        contentType = in.readString();
        // Any int other than 1 reads as false, which matches the 1 or 0 written below.
        select = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(bookId);
        dest.writeString(userId);
        dest.writeString(licenseId);
        dest.writeInt(licenseStatus);
        dest.writeString(bookTitle);
        dest.writeString(bookTitleSeries);
        dest.writeString(coverImage);
        dest.writeString(baseUrl);
        dest.writeString(epubFile);
        dest.writeString(bookDes);
        dest.writeString(expiredDate);
        dest.writeString(expiredStartDate);
        dest.writeInt(bookStatus.value());
        dest.writeInt(downPercent);
        dest.writeInt(shelfId);
        dest.writeString(bookWriter);
        dest.writeString(bookPublisher);
        dest.writeInt(isThumbnailDown);
        dest.writeInt(isSidebook);
        dest.writeString(downloadUrl);
        dest.writeString(bookVersion);
        dest.writeString(installedBookVersion);
        dest.writeInt(bookOrientation.value());
        dest.writeInt(bookSpred.value());
        dest.writeInt(totalPage);
        dest.writeInt(viewPage);
        dest.writeInt(viewPageReflow);
        dest.writeInt(viewPageOffset);
        dest.writeString(viewPageType);
        dest.writeInt(sort);
        dest.writeString(productId);
        dest.writeInt(fixedLayout);
        dest.writeInt(smile);
        dest.writeInt(ebookFileSize);
        dest.writeInt(mediaDrmFlag);
        dest.writeString(progressDir);
        dest.writeString(orderDate);
        dest.writeString(contentType);
        dest.writeInt(select ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR, which Parcel uses to rebuild a Book and to create
     * Book arrays.
     */
    public static final Creator<Book> CREATOR = new Creator<Book>() {
        @Override
        public Book createFromParcel(Parcel in) {
            return new Book(in);
        }

        @Override
        public Book[] newArray(int size) {
            return new Book[size];
        }
    };

    /**
     * The installed copy is older than the one the licence offers: a version was installed and
     * the licence now names another one.
     */
    public boolean isUpdateNeed() {
        // Both versions must be non-empty and different. Installed 1.0 with offered 1.1 gives
        // true; an empty installed version gives false whatever is offered. Any difference counts,
        // so an offered 1.0 after an installed 1.1 also gives true.
        return !TextUtils.isEmpty(installedBookVersion) && !TextUtils.isEmpty(bookVersion)
                && !installedBookVersion.equals(bookVersion);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    public void setLicenseStatus(int licenseStatus) {
        this.licenseStatus = licenseStatus;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public void setBookTitleSeries(String bookTitleSeries) {
        this.bookTitleSeries = bookTitleSeries;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getEpubFile() {
        return epubFile;
    }

    public void setEpubFile(String epubFile) {
        this.epubFile = epubFile;
    }

    public void setBookDes(String bookDes) {
        this.bookDes = bookDes;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public String getExpiredStartDate() {
        return expiredStartDate;
    }

    public void setExpiredStartDate(String expiredStartDate) {
        this.expiredStartDate = expiredStartDate;
    }

    public BookStatus getBookStatus() {
        return bookStatus;
    }

    public void setBookStatus(BookStatus bookStatus) {
        this.bookStatus = bookStatus;
    }

    public int getDownPercent() {
        return downPercent;
    }

    public void setDownPercent(int downPercent) {
        this.downPercent = downPercent;
    }

    public int getShelfId() {
        return shelfId;
    }

    public void setShelfId(int shelfId) {
        this.shelfId = shelfId;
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

    public void setIsThumbnailDown(int isThumbnailDown) {
        this.isThumbnailDown = isThumbnailDown;
    }

    public boolean isSidebook() {
        // Only the value 1 marks a side book, whose cover the list adapter then reads from baseUrl
        // plus coverImage.
        return isSidebook == 1;
    }

    public void setIsSidebook(int isSidebook) {
        this.isSidebook = isSidebook;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getBookVersion() {
        return bookVersion;
    }

    public void setBookVersion(String bookVersion) {
        this.bookVersion = bookVersion;
    }

    public String getInstalledBookVersion() {
        return installedBookVersion;
    }

    public void setInstalledBookVersion(String installedBookVersion) {
        this.installedBookVersion = installedBookVersion;
    }

    public BookOrientation getBookOrientation() {
        return bookOrientation;
    }

    public void setBookOrientation(BookOrientation bookOrientation) {
        this.bookOrientation = bookOrientation;
    }

    public BookSpred getBookSpred() {
        return bookSpred;
    }

    public void setBookSpred(BookSpred bookSpred) {
        this.bookSpred = bookSpred;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getViewPage() {
        return viewPage;
    }

    public void setViewPage(int viewPage) {
        this.viewPage = viewPage;
    }

    public int getViewPageReflow() {
        return viewPageReflow;
    }

    public void setViewPageReflow(int viewPageReflow) {
        this.viewPageReflow = viewPageReflow;
    }

    public int getViewPageOffset() {
        return viewPageOffset;
    }

    public void setViewPageOffset(int viewPageOffset) {
        this.viewPageOffset = viewPageOffset;
    }

    public String getViewPageType() {
        return viewPageType;
    }

    public void setViewPageType(String viewPageType) {
        this.viewPageType = viewPageType;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Returns the stored int as is, not a boolean.
     */
    public int isFixedLayout() {
        return fixedLayout;
    }

    public void setFixedLayout(int fixedLayout) {
        this.fixedLayout = fixedLayout;
    }

    /**
     * Returns the stored int as is, not a boolean.
     */
    public int isSmile() {
        return smile;
    }

    public void setSmile(int smile) {
        this.smile = smile;
    }

    public int getEbookFileSize() {
        return ebookFileSize;
    }

    public void setEbookFileSize(int ebookFileSize) {
        this.ebookFileSize = ebookFileSize;
    }

    public int getMediaDrmFlag() {
        return mediaDrmFlag;
    }

    public void setMediaDrmFlag(int mediaDrmFlag) {
        this.mediaDrmFlag = mediaDrmFlag;
    }

    public String getProgressDir() {
        return progressDir;
    }

    public void setProgressDir(String progressDir) {
        this.progressDir = progressDir;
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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
