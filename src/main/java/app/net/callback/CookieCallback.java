/*
 * A ResultCallback that ResponseHandler also hands every Set-Cookie header value, after the body
 * has been delivered.
 */
package app.net.callback;

import java.util.ArrayList;

/**
 * 需要接收响应中 Set-Cookie 的回调
 */
public abstract class CookieCallback extends ResultCallback {
    public abstract void onCookiesReceived(ArrayList<String> cookies);
}
