/*
 * Adapts a Retrofit text callback to the Callback interface here. An answer becomes its UTF-8
 * bytes together with the response URL. A failure passes the RetrofitError itself as the
 * Throwable.
 */
package com.solvidex.rest.manager;

import java.nio.charset.StandardCharsets;

import okhttp3.Response;

import retrofit.RetrofitError;

/**
 * Raw-byte answers for callers that parse the body themselves (the push settings screen).
 */
public class NetworkClient {

    public interface Callback {
        /** res is null: the answer comes through Retrofit, whose response is not an okhttp3 one. */
        void onSuccess(String url, Response res, byte[] rawData);

        void onError(String url, Throwable t);
    }

    /** Hands a text answer of a Retrofit call on as its UTF-8 bytes. */
    static retrofit.Callback<String> asRetrofitCallback(final Callback callback) {
        return new retrofit.Callback<String>() {
            @Override
            public void success(String result, retrofit.client.Response response) {
                callback.onSuccess(response.getUrl(), null, result.getBytes(StandardCharsets.UTF_8));
            }

            @Override
            public void failure(RetrofitError error) {
                // The error's own URL is passed, so onError gets the address even when no response
                // arrived.
                callback.onError(error.getUrl(), error);
            }
        };
    }
}
