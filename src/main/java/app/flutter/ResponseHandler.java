/*
 * Receives a request's raw response text, or an error code and message.
 */
package app.flutter;

public interface ResponseHandler {

    void onResponse(String response);

    void onFailure(int errorCode, String errorMsg);

}
