/*
 * Carries a numeric error code and a message object of any type for a failed request.
 */
package app.flutter;

public class HttpException extends Exception {

    public int errorCode;
    public Object errorMsg;


    public HttpException(int errorCode, Object errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Returns an empty string instead of null when no message was given.
     */
    public String getErrorMsg() {
        return errorMsg == null ? "" : errorMsg.toString();
    }

    @Override
    public String toString() {
        return "OkHttpException{" +
                "errorCode=" + errorCode +
                ", errorMsg=" + errorMsg +
                '}';
    }
}
