/*
 * Pairs a ResultCallback with the class that ResponseHandler should parse the response body into.
 */
package app.net.callback;

/**
 * 描述: 将响应类型与回调关联
 */
public class CallbackBinding {
    public ResultCallback callback = null;
    public Class<?> responseType = null;

    public CallbackBinding(ResultCallback callback, Class<?> responseType) {
        this.callback = callback;
        this.responseType = responseType;
    }

}
