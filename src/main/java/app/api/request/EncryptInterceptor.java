package app.api.request;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import k.d0;
import k.e0;
import k.f0;
import k.t;
import k.x;
import k.y;

import app.flutter.bridge.CryptoUtil;
import app.log.DevLog;

/**
 * Rewrites POST bodies of type t into a single JSON string passed through CryptoUtil; other
 * methods pass through untouched.
 */
public class EncryptInterceptor implements x {

    @Override
    public f0 a(x.a chain) {
        d0 request = chain.request();
        e0 requestBody = request.a();
        if ("POST".equals(request.f())) {
            y mediaType = y.a("application/json; charset=utf-8");
            String boyJson = "";
            if (requestBody instanceof t) {
                t body = (t) requestBody;
                Map<String, String> params = new HashMap<>();
                // Entries are copied by index into a map, so a repeated name keeps only its last
                // value.
                for (int i = 0; i < body.e(); i++) {
                    params.put(body.c(i), body.d(i));
                }
                Gson gson = new Gson();
                String json = gson.toJson(params);
                // An absent or empty "encrypt" entry passes true to both CryptoUtil calls; the
                // entry itself stays in the JSON.
                String value = params.get("encrypt");
                DevLog.printDebug("url = " + request.h());
                DevLog.printDebug("before json is " + json);
                boyJson = CryptoUtil.encryptWithSalt(json, TextUtils.isEmpty(value));
                DevLog.printDebug("after json is " + boyJson);
                DevLog.printDebug("json is = " + CryptoUtil.decryptWithSalt(boyJson, TextUtils.isEmpty(value)));
                requestBody = e0.a(mediaType, boyJson);
            }
            // POST bodies that are not t are set back unchanged; a null body leaves the request as
            // is.
            if (requestBody != null) {
                d0.a requestBuilder = request.g();
                requestBuilder.a(requestBody);
                request = requestBuilder.a();
            }
        }
        return chain.a(request);
    }

}
