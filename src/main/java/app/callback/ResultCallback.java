/*
 * Callback pair for a call that ends in a JSON string or an error code and message.
 */
package app.callback;

public interface ResultCallback {
    void onSuccess(String jsonObject);

    void onError(int errCode, String msg);
}
