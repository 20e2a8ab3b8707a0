/*
 * Builds one shared OkHttpClient when the class loads and exposes enqueueRequest so requests from
 * HttpRequests go through it. Application interceptors run in the order they are added: a
 * pass-through rebuild, the cache and retry step, then EncryptInterceptor, with the logging
 * interceptor on the network side. Because encryption sits after the retry loop, each retry
 * re-enters EncryptInterceptor with the unencrypted form body and encrypts it again.
 */
package app.api.client;

import android.content.Context;

import com.rendalia.tiny.mgr.InitMgr;

import app.api.request.EncryptInterceptor;
import app.flutter.bridge.LocaleUtils;
import app.sdk.core.api.net.response.ResponseHandler;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClientHolder {

    public static OkHttpClient client;
    public static int retryCount = 0;
    private static final int MAX_RETRIES = 3;
    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        //监聽日志
        HttpLoggingInterceptor.Logger loggingInterceptorLogger = new NoOpHttpLogger();
        HttpLoggingInterceptor loggerInterceptor = new HttpLoggingInterceptor(loggingInterceptorLogger);
        loggerInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // The context is read once at class load and captured by the connectivity checks of every
        // later request.
        Context context = InitMgr.getInstance().getContext();

        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();
                Request.Builder requestBuilder = original.newBuilder();
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });

        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                boolean netConnected = LocaleUtils.isNetworkConnected(context);
                // With no network the request is forced to the cache. If nothing is cached, OkHttp
                // answers with a 504 response, which the retry loop below then retries.
                if (!netConnected) {
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                }
                String cacheControl;
                Response response = chain.proceed(request);
                // Connectivity is checked again after the call, and the response's Cache-Control
                // header is overwritten either way. It gets max-age 0 when offline, or
                // only-if-cached with a max-stale of 4*60*60 = 14400 seconds when online.
                if (!LocaleUtils.isNetworkConnected(context)) {
                    cacheControl = "public, max-age=" + 0;
                    Response.Builder responseBuilder = response.newBuilder();
                    responseBuilder.header("Cache-Control", cacheControl);
                    responseBuilder.removeHeader("cache");
                    response = responseBuilder.build();
                } else {
                    cacheControl = "public, only-if-cached, max-stale=" + 4 * 60 * 60;
                    Response.Builder responseBuilder = response.newBuilder();
                    responseBuilder.header("Cache-Control", cacheControl);
                    responseBuilder.removeHeader("cache");
                    response = responseBuilder.build();
                }
                // Retries while response.isSuccessful() is false, closing each failed response first; each
                // request counts its own three attempts.
                int retries = 0;
                // A response counts as failed when its code is outside 200–299. The last attempt's
                // response is returned whatever its code, and an IOException from proceed ends the
                // loop by propagating.
                while (!response.isSuccessful() && retries < MAX_RETRIES) {
                    retries++;
                    response.close();
                    response = chain.proceed(request);
                }
                return response;
            }
        });
        builder.addNetworkInterceptor(loggerInterceptor);

        builder.addInterceptor(new EncryptInterceptor());
        // hostname check delegates to the platform default
        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
            }
        });

        client = builder.build();
    }

    public static int getRetryCount() {
        return retryCount;
    }

    /**
     * Post-increment returns the value before adding one, so the first call returns 0 and leaves
     * retryCount at 1.
     */
    public static int incrementRetryCount() {
        return retryCount++;
    }

    /**
     * Non-blocking: the call runs on OkHttp's dispatcher and ResponseHandler receives the result.
     * The returned Call can be used to cancel it.
     */
    public static Call enqueueRequest(Request request, ResponseHandler handler) {
        Call call = client.newCall(request);
        call.enqueue(handler);
        return call;
    }

    /**
     * Discards every line, so the BODY-level logging interceptor produces no output.
     */
    public static class NoOpHttpLogger implements HttpLoggingInterceptor.Logger {
        @Override
        public void log(String s) {
            //nothing
        }
    }

}
