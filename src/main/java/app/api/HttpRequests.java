/*
 * Static entry points that turn a URL and RequestParams into an OkHttp request through
 * RequestFactory and hand it to HttpClientHolder.enqueueRequest, wrapped in a ResponseHandler
 * around a CallbackBinding of the caller's callback and class. Each method returns as soon as the
 * call is queued, and the outcome arrives later through the callback. sendRequest sits on top of
 * the others: it parses a flat JSON object into params and picks one of four senders from the
 * request type and the base-URL flag.
 */
package app.api;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;

import app.api.client.HttpClientHolder;
import app.flutter.HttpException;
import app.net.callback.CallbackBinding;
import app.net.callback.ResultCallback;
import app.net.request.RequestFactory;
import app.net.request.RequestParams;
import app.sdk.core.api.net.response.ResponseHandler;

public class HttpRequests {
    /**
     * post file
     */
    public static void postMultipart(String url,
                                     RequestParams params,
                                     String filePath,
                                     ResultCallback callback,
                                     Class<?> clazz) {
        Request request = RequestFactory.createPostFileRequest(url, filePath, params);
        // Every sender ends with this same enqueue step. clazz is bound next to the callback and
        // may be null, as it is for all callers in TaskApi except getShareQrCode.
        HttpClientHolder.enqueueRequest(request, new ResponseHandler(new CallbackBinding(callback, clazz)));
    }

    public static void getWithBaseUrl(String subUrl,
                                RequestParams params,
                                ResultCallback<?> callback,
                                Class<?> clazz) {
        // The true flag here, against false in getJson, is the only difference between the two GET
        // senders. TaskApi passes getJson a URL it has already prefixed with the configured base
        // URL.
        Request request = RequestFactory.createGetRequest(true, subUrl, params);
        HttpClientHolder.enqueueRequest(request, new ResponseHandler(new CallbackBinding(callback, clazz)));
    }

    public static void getJson(String subUrl,
                               RequestParams params,
                               ResultCallback<?> callback,
                               Class<?> clazz) {
        Request request = RequestFactory.createGetRequest(false, subUrl, params);
        HttpClientHolder.enqueueRequest(request, new ResponseHandler(new CallbackBinding(callback, clazz)));
    }

    /**
     * postRaw, postRawQuiet and postToFullUrl all use createPostRequest, differing only in the boolean
     * flag.
     */
    public static void postRaw(String subUrl,
                               RequestParams params,
                               ResultCallback callback,
                               Class<?> clazz) {
        Request request = RequestFactory.createPostRequest(true, subUrl, params);
        HttpClientHolder.enqueueRequest(request, new ResponseHandler(new CallbackBinding(callback, clazz)));
    }

    public static void postRawQuiet(String subUrl,
                                    RequestParams params,
                                    ResultCallback callback,
                                    Class<?> clazz) {
        Request request = RequestFactory.createPostRequest(true, subUrl, params);
        HttpClientHolder.enqueueRequest(request, new ResponseHandler(new CallbackBinding(callback, clazz)));
    }

    public static void postToFullUrl(String subUrl,
                              RequestParams params,
                              ResultCallback callback,
                              Class<?> clazz) {
        Request request = RequestFactory.createPostRequest(false, subUrl, params);
        HttpClientHolder.enqueueRequest(request, new ResponseHandler(new CallbackBinding(callback, clazz)));
    }

    /**
     * Turns a flat JSON string into request params, then picks the sender from requestType and
     * isBaseUrl.
     */
    public static void sendRequest(boolean isBaseUrl, String requestType, String url, String httpJson, ResultCallback<String> result) {
        RequestParams requestParams = new RequestParams();
        // A null or empty httpJson skips parsing, so the request is still sent, just with no
        // parameters.
        if (!TextUtils.isEmpty(httpJson)) {
            try {
                JSONObject jsonObject = new JSONObject(httpJson);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    // Only top-level keys are copied. getString hands back the text form of
                    // non-string values, so a number 5 is sent as "5" and a nested object as its
                    // JSON text.
                    requestParams.put(next, jsonObject.getString(next));
                }
            } catch (JSONException e) {
                // Malformed JSON is reported to the caller, and nothing is sent.
                e.printStackTrace();
                result.onFailure(new HttpException(-1, "参数错误"));
                return;
            }
        }
        // Only "post" and "get" are matched; any other requestType value sends nothing and never
        // calls result.
        if ("post".equals(requestType)) {
            // Matching is case-sensitive, so "POST" or "Get" falls through both branches.
            // isBaseUrl true chooses the flag-true sender for a path, and false chooses the
            // flag-false sender, the one used elsewhere for full URLs.
            if (isBaseUrl) {
                // The class passed on is null in every branch of this method.
                postRaw(url, requestParams, result, null);
            } else {
                postToFullUrl(url, requestParams, result, null);
            }
        } else if ("get".equals(requestType)) {
            if (isBaseUrl) {
                getWithBaseUrl(url, requestParams, result, null);
            } else {
                getJson(url, requestParams, result, null);
            }
        }
    }
}
