package app.flutter;

import org.json.JSONObject;

/**
 * onSuccess receives the full response on code 200; onResult carries an error code and message,
 * with data always empty from CashManager.
 */
public interface ResultListener {
    void onSuccess(JSONObject jsonObject);

    void onResult(int code, String data, String message);
}
