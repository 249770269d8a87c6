/*
 * Bus event carrying an outcome string and, on success, the server's RespMessage. Neither value is
 * checked or copied.
 */
package com.solvidex.event;

import rhks.drm.msg.RespMessage;

/**
 * Answer of get-sharedata-count: EVENT_SUCCESS_GET_SHARE_DATA with the server's message (share
 * counters as params) or EVENT_FAIL_GET_SHARE_DATA.
 */
public class GetShareDataEvent {

    private final String message;
    private final RespMessage respMessage;

    /**
     * Failure form: respMessage stays null, so subscribers must check the message before reading
     * it.
     */
    public GetShareDataEvent(String message) {
        this(message, null);
    }

    public GetShareDataEvent(String message, RespMessage respMessage) {
        this.message = message;
        this.respMessage = respMessage;
    }

    public String getMessage() {
        return message;
    }

    public RespMessage getRespMessage() {
        return respMessage;
    }
}
