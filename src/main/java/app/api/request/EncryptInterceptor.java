/*
 * Sits in HttpClientHolder's client after the cache-and-retry interceptor, so it runs once per
 * attempt and encrypts each POST form just before it goes out.
 */
package app.api.request;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.flutter.bridge.CryptoUtil;
import app.log.DevLog;

/**
 * Rewrites POST bodies of type FormBody into a single JSON string passed through CryptoUtil; other
 * methods pass through untouched.
 */
public class EncryptInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody requestBody = request.body();
        if ("POST".equals(request.method())) {
            // The JSON media type replaces the form's own, so the server receives a JSON-typed
            // body even though callers built a form.
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            String bodyJson = "";
            if (requestBody instanceof FormBody) {
                FormBody body = (FormBody) requestBody;
                // A HashMap keeps one value per name, so a repeated form field is sent only with
                // its last value, and key order in the JSON need not follow the form's order.
                Map<String, String> params = new HashMap<>();
                for (int i = 0; i < body.size(); i++) {
                    params.put(body.name(i), body.value(i));
                }
                Gson gson = new Gson();
                String json = gson.toJson(params);
                String value = params.get("encrypt");
                DevLog.printDebug("url = " + request.url());
                DevLog.printDebug("before json is " + json);
                // The flag is true when the form has no "encrypt" field or that field is empty.
                // The same flag is passed to decrypt below.
                bodyJson = CryptoUtil.encryptWithSalt(json, TextUtils.isEmpty(value));
                DevLog.printDebug("after json is " + bodyJson);
                // The decrypt call only feeds the debug log, and its result does not affect the
                // body.
                DevLog.printDebug("json is = " + CryptoUtil.decryptWithSalt(bodyJson, TextUtils.isEmpty(value)));
                requestBody = RequestBody.create(mediaType, bodyJson);
            }
            // POST bodies that are not FormBody are set back unchanged; a null body leaves the request as
            // is.
            if (requestBody != null) {
                Request.Builder requestBuilder = request.newBuilder();
                requestBuilder.post(requestBody);
                request = requestBuilder.build();
            }
        }
        return chain.proceed(request);
    }

}
