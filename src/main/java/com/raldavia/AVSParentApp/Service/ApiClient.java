package com.raldavia.AVSParentApp.Service;

import com.github.aurae.retrofit2.LoganSquareConverterFactory;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds two lazily built Retrofit instances, one per base URL; each is created on first request
 * and reused for every later call.
 */
public class ApiClient {

    private static Retrofit retrofit = null;
    private static Retrofit retrofit1 = null;

    /**
     * Callbacks run on the main thread, where the screens touch their views; Retrofit picks this
     * itself only when the VM reports itself as Dalvik.
     */
    private static final Executor MAIN_THREAD = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    public static final String BASE_URL1 = serverUrl("https://api-secondary.example/test/API/");
    public static final String BASE_URL = serverUrl("https://api-primary.example/test/API/");

    /**
     * The one setting that points the app at another server: when the system property avs.server
     * (e.g. http://127.0.0.1:8089) is set, it replaces the scheme and host (and port) of url,
     * keeping path and query; unset, url comes back unchanged.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("avs.server");
        if (server == null) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server.replaceAll("/+$", "") + (path < 0 ? "" : url.substring(path));
    }


    public static Retrofit getClient() {

        // The null check is not synchronized, so two threads calling at once on first use may each
        // build a client; the last assignment wins.
        if (retrofit == null) {

            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(50, TimeUnit.SECONDS)
                    .readTimeout(50, TimeUnit.SECONDS)
                    .build();

            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(okHttpClient)
                    .callbackExecutor(MAIN_THREAD)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addConverterFactory(LoganSquareConverterFactory.create())
                    .build();

        }
        return retrofit;
    }

    /**
     * Same setup as getClient but against BASE_URL1, kept in its own field so the two hosts never
     * share an instance.
     */
    public static Retrofit getClient1() {
        if (retrofit1 == null) {

            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(50, TimeUnit.SECONDS)
                    .readTimeout(50, TimeUnit.SECONDS)
                    .build();

            retrofit1 = new Retrofit.Builder()
                    .baseUrl(BASE_URL1)
                    .client(okHttpClient)
                    .callbackExecutor(MAIN_THREAD)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addConverterFactory(LoganSquareConverterFactory.create())
                    .build();
        }
        return retrofit1;
    }

}
