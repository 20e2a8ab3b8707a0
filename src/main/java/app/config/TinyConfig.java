package app.config;

/**
 * Immutable once built only by convention; the fields are public and no value is checked, so nulls
 * pass through as given.
 */
public class TinyConfig {

    public String appId;
    public String appKey;
    public String sign;
    public String channel;
    public String deviceId;
    public String userId;
    public String host;
    public String path;
    public String token;

    /**
     * Copies every builder field once; later changes to the builder do not reach an instance that
     * is already built.
     */
    public TinyConfig(Builder builder) {
        appId = builder.appId;
        appKey = builder.appKey;
        channel = builder.channel;
        userId = builder.userId;
        deviceId = builder.deviceId;
        sign = builder.sign;
        host = builder.host;
        path = builder.path;
        token = builder.token;
    }

    public String getChannel() {
        return channel;
    }

    public String getToken() {
        return token;
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    public String getUserId() {
        return userId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSign() {
        return sign;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Fluent setters return the same builder so calls can be chained; any setter left uncalled
     * leaves its field null.
     */
    public static class Builder {
        public String appId = null;
        public String appKey;
        public String sign;
        public String channel = null;
        public String userId = null;
        public String deviceId;
        public String host;
        public String path;
        public String token;

        public TinyConfig build() {
            return new TinyConfig(this);
        }

        public Builder withToken(String token) {
            this.token = token;
            return this;
        }

        public Builder withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder withAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder withAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder withSign(String sign) {
            this.sign = sign;
            return this;
        }

        public Builder withDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        /**
         * Host and path are always set together; a second call replaces both.
         */
        public Builder withEndpoint(String host, String path) {
            this.host = host;
            this.path = path;
            return this;
        }

        public Builder withChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * These static accessors read a given builder's fields before build(), for code that only
         * holds the builder.
         */
        public static String getAppId(Builder builder) {
            return builder.appId;
        }

        public static String getAppKey(Builder builder) {
            return builder.appKey;
        }

        public static String getChannel(Builder builder) {
            return builder.channel;
        }

        public static String getUserId(Builder builder) {
            return builder.userId;
        }

        public static String getDeviceId(Builder builder) {
            return builder.deviceId;
        }

        public static String getSign(Builder builder) {
            return builder.sign;
        }

        public static String getHost(Builder builder) {
            return builder.host;
        }

        public static String getPath(Builder builder) {
            return builder.path;
        }

        public static String getToken(Builder builder) {
            return builder.token;
        }
    }
}
