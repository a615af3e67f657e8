/*
 * Keeps one shared Retrofit instance tied to AppConfig.defaultBaseUrl. Each getRetrofitInstance
 * call passes the cached instance and the current URL to forUrl, which builds a new Gson-backed
 * client only when none exists or the base URL differs.
 */
package org.telbevia.app.network;

import org.telbevia.app.AppConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static Retrofit retrofit;

    // Built on the server the splash screen settled on; rebuilt when that server changes.
    public static Retrofit getRetrofitInstance() {
        retrofit = forUrl(retrofit, AppConfig.defaultBaseUrl);
        return retrofit;
    }

    static Retrofit forUrl(Retrofit current, String baseUrl) {
        // The check compares text: the cached instance is reused only when the string form of its
        // base URL equals the configured string exactly.
        if (current == null || !current.baseUrl().toString().equals(baseUrl)) {
            current = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return current;
    }
}
