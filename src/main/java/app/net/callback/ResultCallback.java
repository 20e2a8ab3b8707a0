/*
 * Base callback that stores a response's HTTP status code (-1 until set) and its raw body text.
 * ResponseHandler sets both before it calls onSuccess for a received response.
 */
package app.net.callback;

import app.flutter.HttpException;

/**
 * 描述: 回调
 */
public abstract class ResultCallback<T> {
    public String text = "";
    public int code = -1;

    public void setCode(int code){
        this.code = code;
    }

    public String getText() {
        return this.text;
    }

    public int getCode(){
        return this.code;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * 请求成功返回
     *
     * @param data 返回的数据
     */
    public abstract void onSuccess(T data);

    /**
     * 请求错误返回
     *
     */
    public abstract void onFailure(final HttpException error);

}
