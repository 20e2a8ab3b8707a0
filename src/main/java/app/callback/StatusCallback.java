/*
 * Callback pair reporting a success message, or a status code with an error message.
 */
package app.callback;

public interface StatusCallback {
    void onSuccess(String msg);

    void onError(int statusCode, String msg);
}
