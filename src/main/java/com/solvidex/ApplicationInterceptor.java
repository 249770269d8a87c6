/*
 * Logs every call that passes through an OkHttp client as method, URL and response status, once
 * the rest of the chain has answered.
 */
package com.solvidex;

import com.solvidex.utils.LogUtils;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Application interceptor of the shared OkHttp client: logs each call and its status.
 */
public class ApplicationInterceptor implements Interceptor {
    private static final String TAG = ApplicationInterceptor.class.getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The call runs first. If it fails here, the exception propagates and nothing is logged.
        // Only completed calls appear, such as a GET answered with 404 logged as GET, the URL,
        // then -> 404.
        Response response = chain.proceed(request);
        LogUtils.d(TAG, request.method() + " " + request.urlString() + " -> " + response.code());
        return response;
    }
}
