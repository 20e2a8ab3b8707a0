/*
 * Adapts OkHttp's Callback to the app's ResultCallback. onResponse reads the body and status on
 * the network thread and records the status on the callback. It then posts to the main thread,
 * where deliverBody parses the text and calls onSuccess or onFailure. Network failures are posted
 * as an HttpException with code -1. When the callback is a CookieCallback, the Set-Cookie values
 * taken from the headers are delivered after the body.
 */
package app.sdk.core.api.net.response;

import android.os.Handler;
import android.os.Looper;

import app.net.callback.CallbackBinding;
import app.net.callback.CookieCallback;
import app.net.callback.ResultCallback;
import app.flutter.bridge.JsonUtils;
import app.flutter.HttpException;
import app.log.DevLog;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;

/**
 * 描述: 负责解析网络结果并分发
 */
public class ResponseHandler implements Callback {
    public ResultCallback callback = null;
    public Class<?> responseType;
    /**
     * Bound to the main Looper, so every ResultCallback method runs on the UI thread.
     */
    public Handler mainHandler;

    public ResponseHandler(CallbackBinding binding) {
        callback = binding.callback;
        responseType = binding.responseType;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onFailure(final Call call, final IOException exception) {
        DevLog.printHttpError("onResponse from : " + call.request().url()
                + " ,onFailure result " + exception + ", responseTime = " + System.currentTimeMillis()
                + ",method is " + call.request().method());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A timeout gets a fixed message and other failures pass the exception message
                // through, all with code -1.
                if (exception instanceof SocketTimeoutException) {
                    callback.onFailure(new HttpException(-1, "网络异常，请检查网络"));
                } else if (exception == null) {
                    callback.onFailure(new HttpException(-1, "网络异常"));
                } else {
                    callback.onFailure(new HttpException(-1, exception.getMessage()));
                }

            }
        });

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // string() reads the whole body and closes it, so this happens before the post and the
        // Response is never touched on the main thread.
        final String result = response.body().string();
        final String method = response.request().method();
        int code = response.code();
        // setCode runs before the post, so getCode() inside onSuccess or onFailure already sees
        // the status.
        callback.setCode(code);
        DevLog.printHttpError("onResponse from : " + call.request().url()
                + " , result" + result + ", responseTime = " + System.currentTimeMillis() + ",method is " + method);
        // Cookies are copied out here for the same reason the body is read early.
        final ArrayList<String> cookies = parseCookies(response.headers());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatchResult(ResponseHandler.this, result);
                // Cookies are delivered even when deliverBody reported a failure.
                if(ResponseHandler.this.callback instanceof CookieCallback){
                    ((CookieCallback)ResponseHandler.this.callback).onCookiesReceived(cookies);
                }
            }
        });
    }

    /**
     * Collects each value(i) whose name(i) equals "Set-Cookie", ignoring case, in index order. Returns an
     * empty list when none match.
     */
    public final ArrayList<String> parseCookies(Headers headers) {
        ArrayList<String> cookies = new ArrayList<>();
        for (int i = 0; i < headers.size(); i++) {
            if (headers.name(i).equalsIgnoreCase("Set-Cookie")) {
                cookies.add(headers.value(i));
            }
        }
        return cookies;
    }

    /**
     * 获取结果并分发
     */
    public final void deliverBody(Object data) {
        if (callback == null) {
            return;
        }
        // An empty or whitespace-only body is a failure with code -1 and an empty message,
        // whatever the HTTP status.
        if (null == data || data.toString().trim().equals("")) {
            callback.onFailure(new HttpException(-1, ""));
            return;
        }
        try {
            String result = data.toString();
            callback.setText(result);
            // Without a responseType, onSuccess receives the raw string.
            if (responseType == null) {
                callback.onSuccess(result);
            } else {
                // A null parse result gives code -2. An exception thrown while parsing, or inside
                // onSuccess itself, is caught below and gives code -3.
                Object o = JsonUtils.fromJson(result, responseType);
                if (null != o) {
                    callback.onSuccess(o);
                } else {
                    callback.onFailure(new HttpException(-2, ""));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(new HttpException(-3, e.getMessage()));
            e.printStackTrace();
        }
    }

    public static ResultCallback getCallback(ResponseHandler handler) {
        return handler.callback;
    }

    /**
     * Forwards to the instance method; the Runnable in onResponse calls this.
     */
    public static void dispatchResult(ResponseHandler handler, Object object) {
        handler.deliverBody(object);
    }
}
