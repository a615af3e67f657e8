/*
 * Wraps the package list, mapping the JSON key package onto the field packages, which getPackage
 * reads.
 */
package org.telbevia.app.network.model;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllPackage {
    @SerializedName("package")
    @Expose
    private List<Package> packages;

    public List<Package> getPackage() {
        return packages;
    }
}
