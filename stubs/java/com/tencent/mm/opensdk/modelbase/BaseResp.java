// Stand-in for the WeChat SDK's BaseResp: WeChat's answer, handed to the app's entry activity.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    public static final int ERR_OK = 0;
    public static final int ERR_USER_CANCEL = -2;

    public int errCode;
    public String errStr;
}
