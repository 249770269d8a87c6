/*
 * Gives screen tests the shared stub server, a sign-in through the app's own licence call, and a
 * way to wait for answers that other threads deliver through the main looper. login blocks in
 * waitFor until its callback has run on either path.
 */
package com.solvidex.rest.manager;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.solvidex.rest.RestTestSupport;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import rhks.drm.msg.RespMessage;

/**
 * The screens' tests against stubs/server (one per JVM, RestTestSupport): sign-in through the
 * app's own licence handshake, and waiting on the main looper for answers of other threads.
 */
public final class TestServer {

    private TestServer() {
    }

    public static void ensure() throws IOException {
        RestTestSupport.startServer();
    }

    /** Signs in to the licence server (the session TabOnDrmRest keeps); true when accepted. */
    public static boolean login(Context context, String userId, String password) {
        // AtomicReference carries the values between the callback thread and the waiting test
        // thread. done is set on both paths and body only on success.
        final AtomicReference<String> body = new AtomicReference<String>();
        final AtomicReference<Boolean> done = new AtomicReference<Boolean>(false);
        TabOnDrmRest.userLogin(context, userId, password, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                body.set(s);
                done.set(true);
            }

            @Override
            public void failure(RetrofitError error) {
                done.set(true);
            }
        });
        // The wait idles the main looper, so a callback delivered on the main thread can run at
        // all.
        waitFor(done::get);
        // false on a failed call, a missing body or any result code other than "000". The body is
        // decoded with the default charset.
        return body.get() != null && "000".equals(new RespMessage(body.get().getBytes()).getResultCode());
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) {
        // Each round runs pending main-looper work and then sleeps 10 ms. After 10 s, or on
        // interruption, it fails with an AssertionError.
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
