/*
 * Gson model of a response carrying a status code, a message and a data block with a CDN prefix, a
 * host list, a QR code string and four integers under sy. getPreJson builds a string from that
 * data on each call instead of returning the stored preJson field.
 */
package com.rendalia.tiny.bean;

import com.google.gson.annotations.SerializedName;

import app.flutter.bridge.JsonUtils;

import java.util.List;

public class ShareQrCodeConfigBean {

    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public DataBean data;
    @SerializedName("message")
    public String message;

    public String preJson;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getPreJson() {
        // Without data, or when qrcode has no '?', the result is an empty string.
        if (null == data) return "";
        int index = data.getQrcode().indexOf("?");
        if (index == -1) return "";
        // Joins cdn, the part of qrcode from the '?' on, and the JSON text JsonUtils makes of sy;
        // for example, cdn "img/q" with qrcode "p/x?k=1" gives "img/q?k=1" followed by that JSON.
        return data.getCdn() + data.getQrcode().substring(index) + JsonUtils.toJson(data.getSy());
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPreJson(String preJson) {
        this.preJson = preJson;
    }

    public static class DataBean {

        @SerializedName("cdn")
        public String cdn;
        @SerializedName("host")
        public List<String> hostListBean;
        @SerializedName("qrcode")
        public String qrcode;
        @SerializedName("sy")
        public SyBean sy;

        public String getCdn() {
            return cdn;
        }

        public List<String> getHostListBean() {
            return hostListBean;
        }

        public String getQrcode() {
            return qrcode;
        }

        public SyBean getSy() {
            return sy;
        }

        public void setCdn(String cdn) {
            this.cdn = cdn;
        }

        public void setHostListBean(List<String> hostListBean) {
            this.hostListBean = hostListBean;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public void setSy(SyBean sy) {
            this.sy = sy;
        }

        /**
         * Holds four int values read from dst_x, dst_y, src_w and src_h; any key missing from the
         * JSON leaves its field at 0.
         */
        public static class SyBean {
            @SerializedName("dst_x")
            public int dst_x;
            @SerializedName("dst_y")
            public int dst_y;
            @SerializedName("src_w")
            public int src_w;
            @SerializedName("src_h")
            public int src_h;

            public int getDst_x() {
                return dst_x;
            }

            public int getDst_y() {
                return dst_y;
            }

            public int getSrc_h() {
                return src_h;
            }

            public int getSrc_w() {
                return src_w;
            }

            public void setDst_x(int dst_x) {
                this.dst_x = dst_x;
            }

            public void setDst_y(int dst_y) {
                this.dst_y = dst_y;
            }

            public void setSrc_h(int src_h) {
                this.src_h = src_h;
            }

            public void setSrc_w(int src_w) {
                this.src_w = src_w;
            }
        }
    }

}
