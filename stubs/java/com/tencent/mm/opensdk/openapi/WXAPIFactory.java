// Stand-in for the WeChat SDK's WXAPIFactory: makes the API handle (WXApiStandIn).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApiStandIn(context, appId);
    }
}
