package app.api.client;

import android.content.Context;

import com.rendalia.tiny.mgr.InitMgr;

import app.api.request.EncryptInterceptor;
import app.flutter.bridge.LocaleUtils;
import app.net.response.ResponseHandler;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import k.a0;
import k.d0;
import k.e_2;
import k.f0;
import k.f_2;
import k.x;

public class HttpClientHolder {

    public static a0 client;
    public static int retryCount = 0;
    private static final int getMaxRetry = 3;
    static {
        a0.a builder = new a0.a();
        builder.a(30, TimeUnit.SECONDS);
        builder.c(30, TimeUnit.SECONDS);
        builder.b(30, TimeUnit.SECONDS);
        builder.a(true);
        //监聽日志
        k.k0.a.b loggingInterceptorLogger = new NoOpHttpLogger();
        k.k0.a loggerInterceptor = new k.k0.a(loggingInterceptorLogger);
        loggerInterceptor.a(k.k0.a.a_2.BODY);
        // Captured once and reused by the connectivity interceptor for every request.
        Context context = InitMgr.getInstance().getContext();

        builder.a(new x() {
            @Override
            public f0 a(x.a chain) {
                d0 original = chain.request();
                d0.a requestBuilder = original.g();
                d0 request = requestBuilder.a();
                return chain.a(request);
            }
        });

        builder.a(new x() {
            @Override
            public f0 a(x.a chain) {
                d0 request = chain.request();
                // Connectivity is checked before sending and again after the response arrives; the
                // two checks can differ.
                boolean netConnected = LocaleUtils.isNetworkConnected(context);
                if (!netConnected) {
                    request = request.g()
                            .a(e_2.n)
                            .a();
                }
                String cacheControl;
                f0 response = chain.a(request);
                if (!LocaleUtils.isNetworkConnected(context)) {
                    cacheControl = "public, max-age=" + 0;
                    f0.a responseBuilder = response.k();
                    responseBuilder.b("Cache-Control", cacheControl);
                    responseBuilder.b("cache");
                    responseBuilder.a();
                } else {
                    // 4 × 60 × 60 = 14400 seconds, i.e. four hours of allowed staleness.
                    cacheControl = "public, only-if-cached, max-stale=" + 4 * 60 * 60;
                    f0.a responseBuilder = response.k();
                    responseBuilder.b("Cache-Control", cacheControl);
                    responseBuilder.b("cache");
                    responseBuilder.a();
                }
                // Retries while response.h() is false, closing each failed response first; the
                // counter is static, so the three attempts are shared across all requests for the
                // life of the process.
                while (!response.h() && getRetryCount() < getMaxRetry) {
                    incrementRetryCount();
                    response.close();
                    response = chain.a(request);
                }
                return response;
            }
        });
        builder.b(loggerInterceptor);

        builder.a(new EncryptInterceptor());
        // hostname check delegates to the platform default
        builder.a(new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
            }
        });

        client = builder.a();
    }

    public static int getRetryCount() {
        return retryCount;
    }

    /**
     * Returns the value before the increment.
     */
    public static int incrementRetryCount() {
        return retryCount++;
    }

    /**
     * Sends the request through the shared client and hands the result to handler; the call is
     * returned to the caller.
     */
    public static f_2 enqueueRequest(d0 request, ResponseHandler handler) {
        f_2 call = client.a(request);
        call.a(handler);
        return call;
    }

    /**
     * Discards every log line, so the BODY level set above produces no output.
     */
    public static class NoOpHttpLogger implements k.k0.a.b {
        @Override
        public void a(String s) {
            //nothing
        }
    }

}
