package com.solvidex.storage;

/**
 * Values stored in download_status. Queries treat values strictly between QUEUED and DOWNLOADED as
 * an active download.
 */
public class DownloadStatusCode {
    public static final int NOT_DOWNLOADED = -2;
    public static final int QUEUED = -1;
    public static final int FAILED = 999;
    public static final int DOWNLOADED = 101;

    public DownloadStatusCode() {
    }
}
