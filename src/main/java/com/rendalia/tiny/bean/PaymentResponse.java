package com.rendalia.tiny.bean;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat pay parameters of an order, as the payment endpoint answers them; mapped by Gson from the
 * keys named in the annotations.
 */
public class PaymentResponse {

    @SerializedName("appid")
    public String appid;
    @SerializedName("partnerid")
    public String partnerid;
    @SerializedName("prepayid")
    public String prepayid;
    /**
     * The JSON key is "package", a Java keyword, hence the field name.
     */
    @SerializedName("package")
    public String packageInfo;
    @SerializedName("noncestr")
    public String noncestr;
    @SerializedName("timestamp")
    public String timestamp;
    @SerializedName("sign")
    public String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageInfo() {
        return packageInfo;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
