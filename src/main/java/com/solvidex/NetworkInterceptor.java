/*
 * Puts one fixed User-Agent on each request before the request goes on down the OkHttp chain.
 */
package com.solvidex;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Network interceptor of the app's OkHttp clients: sends the app's User-Agent ("Android" unless
 * another is given).
 */
public class NetworkInterceptor implements Interceptor {

    /**
     * Set once per interceptor, and every request sent through it carries this exact value.
     */
    private final String userAgent;

    public NetworkInterceptor() {
        this("Android");
    }

    public NetworkInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any User-Agent already on the request rather than adding a second one.
        Request request = chain.request().newBuilder()
                .header("User-Agent", userAgent)
                .build();
        return chain.proceed(request);
    }
}
