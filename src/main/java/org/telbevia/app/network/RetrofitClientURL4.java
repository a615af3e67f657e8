/*
 * Hands out one shared Retrofit for the address in AppConfig.cachedUrl4, storing whatever
 * RetrofitClient.forUrl returns for later calls.
 */
package org.telbevia.app.network;

import org.telbevia.app.AppConfig;

import retrofit2.Retrofit;

public class RetrofitClientURL4 {
    private static Retrofit retrofit;

    public static Retrofit getRetrofitInstance() {
        retrofit = RetrofitClient.forUrl(retrofit, AppConfig.cachedUrl4);
        return retrofit;
    }
}
