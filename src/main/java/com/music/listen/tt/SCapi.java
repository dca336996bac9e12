/*
 * Builds Retrofit clients against base_url with Gson conversion: one plain client, and one that
 * adds a no-cache header to each request. Both go through build, which posts every callback to the
 * main looper, so response handlers may touch views. base_url is read at each build, so a change
 * only reaches clients built afterwards.
 */
package com.music.listen.tt;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients of the music API. Callbacks run on the main thread.
 */
public class SCapi {
    /**
     * The API's base URL; by default the stand-in API server on this machine (stubs/host).
     */
    public static String base_url = "http://127.0.0.1:8089/";

    public static Retrofit getClient() {
        return build(new OkHttpClient());
    }

    /**
     * Asks every server and proxy on the way for a fresh answer.
     */
    public static Retrofit getNoCacheV1() {
        // The interceptor rewrites every outgoing request, and header replaces any Cache-Control
        // value the request already had.
        return build(new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().header("Cache-Control", "no-cache").build())).build());
    }

    private static Retrofit build(OkHttpClient client) {
        final Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(base_url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(main::post)
                .build();
    }
}
