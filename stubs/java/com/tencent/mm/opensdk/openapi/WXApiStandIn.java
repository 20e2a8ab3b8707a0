// Stand-in for the WeChat SDK's API (WeChat absent): records messages; pays unpaid (-2) unless a test calls setPaid(true).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXApiStandIn implements IWXAPI {
    /** The API version this stand-in reports: the first one that can share to the timeline. */
    public static final int SUPPORTED_API = 0x21020001;
    static final String EXTRA_ERR_CODE = "wxapi_resp_errcode";
    static final String EXTRA_ERR_STR = "wxapi_resp_errstr";

    /** Messages sent to WeChat, oldest first (the console and tests read them). */
    public static final List<SendMessageToWX.Req> SENT_MESSAGES = Collections.synchronizedList(new ArrayList<>());
    private static volatile boolean paid;

    private final Context context;
    private String appId;

    WXApiStandIn(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    /** Test hook: true makes later payments answer paid (errCode 0); the default answers unpaid. */
    public static void setPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    @Override
    public boolean registerApp(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        this.appId = appId;
        return true;
    }

    @Override
    public int getWXAppSupportAPI() {
        return SUPPORTED_API;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (TextUtils.isEmpty(appId) || req == null || !req.checkArgs()) {
            return false;
        }
        if (req instanceof SendMessageToWX.Req) {
            SENT_MESSAGES.add((SendMessageToWX.Req) req);
            return true;
        }
        if (req instanceof PayReq) {
            Intent answer = new Intent();
            answer.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            answer.putExtra(EXTRA_ERR_CODE, paid ? BaseResp.ERR_OK : BaseResp.ERR_USER_CANCEL);
            answer.putExtra(EXTRA_ERR_STR, paid ? "" : "WeChat is not installed: order " + ((PayReq) req).prepayId + " unpaid");
            context.startActivity(answer);
            return true;
        }
        return false;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
            return false;
        }
        BaseResp resp = new BaseResp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ERR_USER_CANCEL);
        resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
        handler.onResp(resp);
        return true;
    }
}
