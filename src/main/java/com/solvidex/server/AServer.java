package com.solvidex.server;

/**
 * Local HTTP server for the open book's files. Only the port, read by Global and Utils, is
 * written here; the server belongs to the viewer part.
 */
public class AServer {

    private static final int SERVER_PORT = 8090;

    public static int getServerPort() {
        return SERVER_PORT;
    }
}
