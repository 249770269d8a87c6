/*
 * Starts the stub server once and turns asynchronous results into blocking waits. Events and
 * Answer both push into a BlockingQueue, and the static next drains that queue until an item of
 * the wanted type arrives or ten seconds pass.
 */
package com.solvidex.rest;

import static org.junit.Assert.fail;

import com.solvidex.utils.DeployPhaseUtils;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.URI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import stubserver.StubServer;

/**
 * Starts stubs/server once on a free port and points the app at it (system property ebook.server,
 * set before DeployPhaseUtils is first read); collects EventBus events and Retrofit answers.
 */
public final class RestTestSupport {
    /**
     * Each Robolectric sandbox loads its own copy of this class, so this flag guards only against
     * repeated calls inside one sandbox.
     */
    private static boolean started;

    public static synchronized void startServer() throws IOException {
        if (started) {
            return;
        }
        // Binding port 0 lets the OS pick a free port, which is released when the socket closes,
        // before the stub binds it. A property already set, for instance by an earlier sandbox, is
        // kept, so every sandbox of the JVM points at the same port.
        if (System.getProperty("ebook.server") == null) {
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("ebook.server", "http://127.0.0.1:" + socket.getLocalPort());
            }
        }
        try {
            // The port is read back from DeployPhaseUtils.DRM_URL, so the stub listens exactly
            // where the app will call. The accounts file path is relative to the working
            // directory.
            new StubServer(URI.create(DeployPhaseUtils.DRM_URL).getPort(), new File("stubs/server/accounts.txt")).start();
        } catch (BindException e) {
            // started by an earlier Robolectric sandbox of this JVM
        }
        // Also set after a BindException, since a server is then already listening.
        started = true;
    }

    /** Waits at most 10 s for the next item of the given type. */
    static <T> T next(BlockingQueue<Object> queue, Class<T> type) throws InterruptedException {
        // The deadline is fixed once and each poll waits only for the time left. Items of other
        // types are taken off the queue and dropped. When the time is up, poll returns null, the
        // loop ends and fail throws, so the return after it is never reached.
        long end = System.currentTimeMillis() + 10000;
        for (Object o; (o = queue.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
            if (type.isInstance(o)) {
                return type.cast(o);
            }
        }
        fail("no " + type.getSimpleName() + " within 10 s");
        return null;
    }

    /** EventBus subscriber of every event. */
    public static final class Events {
        final BlockingQueue<Object> queue = new LinkedBlockingQueue<Object>();

        /**
         * Taking Object lets this method receive every event type posted on the bus.
         */
        public void onEvent(Object event) {
            queue.add(event);
        }

        public <T> T next(Class<T> type) throws InterruptedException {
            return RestTestSupport.next(queue, type);
        }
    }

    /** A Retrofit callback whose answer the test waits for; a failure fails the test. */
    public static final class Answer<T> implements Callback<T> {
        final BlockingQueue<Object> queue = new LinkedBlockingQueue<Object>();

        @Override
        public void success(T t, Response response) {
            // Wrapped in a one-element array because LinkedBlockingQueue rejects null, so a null
            // body still counts as an answer and stays distinct from an error.
            queue.add(new Object[]{t});
        }

        @Override
        public void failure(RetrofitError error) {
            queue.add(error);
        }

        @SuppressWarnings("unchecked")
        public T get() throws InterruptedException {
            // Object.class accepts any item, so the first answer is taken, whether it is a success
            // or a failure.
            Object o = RestTestSupport.next(queue, Object.class);
            if (o instanceof RetrofitError) {
                throw new AssertionError("call failed: " + ((RetrofitError) o).getMessage(), (RetrofitError) o);
            }
            return (T) ((Object[]) o)[0];
        }
    }
}
