package com.solvidex.rest.manager;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.solvidex.utils.DeployPhaseUtils;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.function.BooleanSupplier;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import rhks.drm.msg.RespMessage;
import stubserver.StubServer;

/**
 * One stubs/server per JVM for the tests that talk to the app's server: started on a free port
 * before the app's URL classes load (system property "ebook.server"), or on the port those
 * classes already hold. TabOnDrmRest's session cookie is dropped whenever a server is started here.
 */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    public static synchronized void ensure() throws IOException {
        if (System.getProperty("ebook.server") == null) {
            start(0);
            System.setProperty("ebook.server", "http://localhost:" + server.getPort());
        }
        URL url = new URL(DeployPhaseUtils.DRM_URL);
        if (!reachable(url)) {
            start(url.getPort());
        }
    }

    private static void start(int port) throws IOException {
        server = new StubServer(port, new File("stubs/server/accounts.txt"));
        server.start();
        TabOnDrmRest.sessionCookie = null;
    }

    private static boolean reachable(URL url) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(url.getHost(), url.getPort()), 1000);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Signs in to the licence server through the app's own handshake; true when accepted. */
    public static boolean login(Context context, String userId, String password) {
        final String[] body = new String[1];
        final boolean[] done = new boolean[1];
        TabOnDrmRest.userLogin(context, userId, password, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                body[0] = s;
                done[0] = true;
            }

            @Override
            public void failure(RetrofitError error) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        return body[0] != null && "000".equals(new RespMessage(body[0].getBytes()).getResultCode());
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
