// Stand-in for the WeChat SDK's IWXAPIEventHandler: receives WeChat's answer in the app's entry activity.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
