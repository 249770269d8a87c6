/*
 * Immutable carrier posted on the event bus. It holds the reference to the licence server's
 * RespMessage passed to its constructor, for a subscriber to store.
 */
package com.solvidex.event;

import rhks.drm.msg.RespMessage;

/**
 * The licence server's answer to select-license-info, to be stored off the main thread.
 */
public class DownloadBGEvent {

    private final RespMessage respMessage;

    public DownloadBGEvent(RespMessage respMessage) {
        this.respMessage = respMessage;
    }

    public RespMessage getRespMessage() {
        return respMessage;
    }
}
