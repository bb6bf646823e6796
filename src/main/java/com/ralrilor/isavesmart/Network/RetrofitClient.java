package com.ralrilor.isavesmart.Network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;

/**
 * Holds one Retrofit instance per base URL. The system property "isavesmart.baseUrl", when set,
 * takes the place of the given URL, so a run or a test can point the app at another server.
 */
public class RetrofitClient {

    private static Retrofit retrofit;

    /**
     * Only one instance is kept. A call whose effective URL differs rebuilds it, and a later call
     * for the old URL rebuilds it again.
     */
    public static Retrofit getClient(String baseUrl) {
        String url = System.getProperty("isavesmart.baseUrl", baseUrl);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            // Replies are posted to the main thread, as Retrofit does by itself on a phone.
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
        }
        return retrofit;
    }
}
