package com.vallelio.english1.model.network;

import android.os.Handler;
import android.os.Looper;

import com.vallelio.english1.util.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients with the Gson converter. Callbacks are delivered on the main thread.
 */
public class APIClient {

    /**
     * The IP-check server: the stub server on this machine (stubs/server/StubServer.java).
     */
    public static final String IP_CHECK_URL = "http://127.0.0.1:8085/";

    /**
     * Each call builds a new Retrofit instance.
     */
    public static Retrofit getClient() {
        return build(Constants.BASE_URL);
    }

    public static Retrofit getIPClient() {
        return build(IP_CHECK_URL);
    }

    /**
     * Retrofit requires a base URL that ends with "/", as both addresses here do.
     */
    private static Retrofit build(String baseUrl) {
        // Posting to the main looper runs onResponse and onFailure on the UI thread, so callbacks
        // may touch views directly.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }
}
