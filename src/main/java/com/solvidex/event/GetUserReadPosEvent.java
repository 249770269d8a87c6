/*
 * Immutable bus event that pairs a success flag with the fetched read-position result. Subscribers
 * look at the flag to decide between the server's position and the local one.
 */
package com.solvidex.event;

import com.solvidex.rest.model.GetUserReadPosResult;

/**
 * Answer of getUserReadPos: the last read position stored on the server, or failure (the viewer
 * then opens at the position kept in Book_Table).
 */
public class GetUserReadPosEvent {

    private final boolean successFromServer;
    private final GetUserReadPosResult result;

    /**
     * The constructor accepts any combination, so a false flag does not by itself guarantee a null
     * result.
     */
    public GetUserReadPosEvent(boolean successFromServer, GetUserReadPosResult result) {
        this.successFromServer = successFromServer;
        this.result = result;
    }

    public boolean isSuccessFromServer() {
        return successFromServer;
    }

    public GetUserReadPosResult getResult() {
        return result;
    }
}
