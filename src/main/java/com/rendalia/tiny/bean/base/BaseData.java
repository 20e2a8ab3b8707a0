/*
 * Gson-mapped status code and message, Serializable so instances can go through Java object
 * serialization.
 */
package com.rendalia.tiny.bean.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseData implements Serializable {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
}
