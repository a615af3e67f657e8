/*
 * Hands out one shared Retrofit for the address in AppConfig.cachedUrl2, storing whatever
 * RetrofitClient.forUrl returns for later calls.
 */
package org.telbevia.app.network;

import org.telbevia.app.AppConfig;

import retrofit2.Retrofit;

public class RetrofitClientURL2 {
    private static Retrofit retrofit;

    public static Retrofit getRetrofitInstance() {
        retrofit = RetrofitClient.forUrl(retrofit, AppConfig.cachedUrl2);
        return retrofit;
    }
}
