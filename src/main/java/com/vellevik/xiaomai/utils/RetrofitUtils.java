/*
 * Builds one Retrofit on the first call and returns that same instance afterwards, with Gson
 * bodies and RxJava 2 return types over a plain OkHttpClient.
 */
package com.vellevik.xiaomai.utils;

import com.vellevik.xiaomai.MyApp;
import com.vellevik.xiaomai.R;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app, on the server_url setting (res/values/config.xml).
 */
public class RetrofitUtils {

    private static Retrofit retrofit;

    /**
     * Synchronized so two first callers cannot build two instances. The base URL is read once, and
     * Retrofit rejects a base URL that does not end in "/".
     */
    public static synchronized Retrofit getInstance() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(MyApp.getContext().getString(R.string.server_url))
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
