package com.solvidex.event;

/**
 * The licence list was stored; the book list may start the download.
 */
public class DownloadFGEvent {
}
