/*
 * Maps the JSON key "id" onto the int field taskId.
 */
package com.rendalia.tiny.bean.base;

import com.google.gson.annotations.SerializedName;

public class BaseEntity {

    @SerializedName("id")
    public int taskId;
}
