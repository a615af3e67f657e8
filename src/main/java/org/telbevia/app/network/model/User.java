/*
 * Holds the user reply shared by the login, sign-up, email check and user data calls: a status and
 * a data string, plus profile fields such as id, name, email, phone, image URL and gender.
 */
package org.telbevia.app.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * data is mapped as a plain string, not as a nested object.
     */
    @SerializedName("data")
    @Expose
    private String data;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * This is the only boolean here, and Gson leaves it false when the key is missing.
     */
    @SerializedName("password_available")
    @Expose
    private boolean passwordAvailable;

    public String getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getGender() {
        return gender;
    }

    public boolean isPasswordAvailable() {
        return passwordAvailable;
    }
}
