/*
 * Declares one GET call that fetches all packages, wrapped in a single AllPackage object.
 */
package org.telbevia.app.network.apis;

import org.telbevia.app.network.model.AllPackage;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface PackageApi {
    @GET("v130/get_all_package")
    Call<AllPackage> getAllPackage(@Header("API-KEY") String apiKey);
}
