package com.rendalia.tiny.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user as the Flutter side hands it over; only the token is kept.
 */
public class UserInfo {
    @SerializedName("token")
    public String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
