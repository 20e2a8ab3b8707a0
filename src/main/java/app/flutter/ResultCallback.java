/*
 * Receives the data as text on success, or an error code and message.
 */
package app.flutter;

public interface ResultCallback {
    void onData(String data);

    void onError(int errorCode, String errorMsg);
}
