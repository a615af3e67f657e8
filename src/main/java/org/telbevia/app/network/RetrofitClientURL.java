/*
 * Hands out one shared Retrofit for the address in AppConfig.cachedUrl, storing whatever
 * RetrofitClient.forUrl returns for later calls.
 */
package org.telbevia.app.network;

import org.telbevia.app.AppConfig;

import retrofit2.Retrofit;

public class RetrofitClientURL {
    private static Retrofit retrofit;

    public static Retrofit getRetrofitInstance() {
        // The previous instance goes back into forUrl together with the current address, and the
        // result replaces it.
        retrofit = RetrofitClient.forUrl(retrofit, AppConfig.cachedUrl);
        return retrofit;
    }
}
