// Stand-in for the WeChat SDK's BaseReq: what every request sent to WeChat carries.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    /** Whether the request holds what WeChat needs to act on it. */
    public abstract boolean checkArgs();
}
