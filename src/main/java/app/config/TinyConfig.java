/*
 * Holds the settings the SDK is initialised with: base and risk hosts, app and channel ids, social
 * app ids, an OCR key pair and a token. Values are collected on the nested Builder through chained
 * with-calls and copied field by field into a TinyConfig when build runs. Reassigning a builder
 * field after build therefore does not change a config already built. Every field on both classes
 * is public and mutable, nothing is validated, and any value never set stays null.
 */
package app.config;

public class TinyConfig {

    public String baseUrl;
    public String riskHost;
    public String qqAppId;
    public String appId;
    public String wxAppId;
    public String channel;
    public String ocrApiKey;
    public String ocrSecretKey;
    public String token;

    /**
     * Copies all nine builder fields; a field added to Builder must also be copied here, or it
     * stays null in every config.
     */
    public TinyConfig(Builder builder) {
        baseUrl = builder.baseUrl;
        riskHost = builder.riskHost;
        appId = builder.appId;
        channel = builder.channel;
        wxAppId = builder.wxAppId;
        qqAppId = builder.qqAppId;
        ocrApiKey = builder.ocrApiKey;
        ocrSecretKey = builder.ocrSecretKey;
        token = builder.token;
    }

    public String getAppId() {
        return appId;
    }

    public String getToken() {
        return token;
    }

    public String getOcrApiKey() {
        return ocrApiKey;
    }

    public String getOcrSecretKey() {
        return ocrSecretKey;
    }

    public String getChannel() {
        return channel;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getRiskHost() {
        return riskHost;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public static class Builder {
        /**
         * The explicit null initialisers give the same default as the other fields, so every
         * setting starts unset.
         */
        public String baseUrl = null;
        public String riskHost;
        public String qqAppId;
        public String appId = null;
        public String channel = null;
        public String wxAppId;
        public String ocrApiKey;
        public String ocrSecretKey;
        public String token;

        /**
         * Can be called more than once; each call makes a separate config from the builder's
         * current values.
         */
        public TinyConfig build() {
            return new TinyConfig(this);
        }

        /**
         * Each with-method overwrites any earlier value and returns this for chaining; passing
         * null clears the setting.
         */
        public Builder withToken(String token) {
            this.token = token;
            return this;
        }

        public Builder withChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder withBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder withRiskHost(String riskHost) {
            this.riskHost = riskHost;
            return this;
        }

        public Builder withQqAppId(String qqAppId) {
            this.qqAppId = qqAppId;
            return this;
        }

        public Builder withWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        /**
         * The OCR API key and secret key are always set together; a second call replaces both.
         */
        public Builder withOcrKeys(String ocrApiKey, String ocrSecretKey) {
            this.ocrApiKey = ocrApiKey;
            this.ocrSecretKey = ocrSecretKey;
            return this;
        }

        public Builder withAppId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * These static readers take the builder as an argument instead of using this, so they read
         * any builder instance and return null for unset fields.
         */
        public static String getBaseUrl(Builder builder) {
            return builder.baseUrl;
        }

        public static String getRiskHost(Builder builder) {
            return builder.riskHost;
        }

        public static String getAppId(Builder builder) {
            return builder.appId;
        }

        public static String getChannel(Builder builder) {
            return builder.channel;
        }

        public static String getWxAppId(Builder builder) {
            return builder.wxAppId;
        }

        public static String getQqAppId(Builder builder) {
            return builder.qqAppId;
        }

        public static String getOcrApiKey(Builder builder) {
            return builder.ocrApiKey;
        }

        public static String getOcrSecretKey(Builder builder) {
            return builder.ocrSecretKey;
        }

        public static String getToken(Builder builder) {
            return builder.token;
        }
    }
}
