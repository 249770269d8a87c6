/*
 * Builds Retrofit service proxies that all share one network interceptor. Each createService call
 * makes a 10 MiB disk cache in an http folder under the app cache directory, an OkHttp client with
 * 30-second connect and read timeouts, and a cached thread pool. It then binds the given interface
 * to the endpoint and converter, and also stores the passed context in the static appContext.
 */
package com.solvidex.rest.client;

import android.content.Context;

import com.solvidex.NetworkInterceptor;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.Converter;

public class TabOnClient {
	private TabOnClient() {
	}

	private static long cacheSize = 10 * 1024 * 1024; // 10 MiB

	private static final Interceptor networkInterceptor = new NetworkInterceptor();

	public static <S> S createService(final Context context,
			Class<S> serviceClass, String applicationPath,
			Converter converter) {
		appContext = context;
		Cache cache = new Cache(new File(appContext.getCacheDir(), "http"),
				cacheSize);
		OkHttpClient okHttpClient = new OkHttpClient();
		okHttpClient.setCache(cache);
		okHttpClient.setConnectTimeout(30, TimeUnit.SECONDS);
		okHttpClient.setReadTimeout(30, TimeUnit.SECONDS);

		okHttpClient.networkInterceptors().add(networkInterceptor);

		// The same pool serves as both the HTTP executor and the callback executor, so callbacks
		// run on pool threads rather than the main thread and must post any UI work themselves.
		final ExecutorService service = Executors.newCachedThreadPool();

		// requests carry passwords and session cookies, so they are not logged
		RestAdapter restAdapter = new RestAdapter.Builder()
				.setEndpoint(applicationPath)
				.setExecutors(service, service)
				.setConverter(converter)
				.setLogLevel(RestAdapter.LogLevel.NONE)
				.setClient(new OkClient(okHttpClient)).build();

		return restAdapter.create(serviceClass);
	}

	public static Context appContext;
}
