/*
 * Runs one-time SDK startup and keeps the application context and user-agent strings. init must
 * come first: it stores the config in DataMgr, starts face and ID-card OCR setup and WeChat
 * registration on a thread pool, and builds the b object from the QQ app id on the calling thread.
 * When LocaleUtils.isMainProcess is true, it also schedules user-agent collection five seconds
 * later on the main thread. The context getters throw until init has run.
 */
package com.rendalia.tiny.mgr;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.flutter.bridge.LocaleUtils;
import app.flutter.bridge.ThreadPoolHelper;
import app.callback.UserInfoCallback;
import app.config.TinyConfig;
import app.log.DevLog;
import app.verify.identity.IdCardOcrHelper;
import app.verify.liveness.LivenessHelper;
import f.o.d.b;

/**
 * @decribe 初始化管理
 */

public class InitMgr {
    public Application mContext;
    public String mUserAgent;
    public String mCanvasId;
    public String mWebUa;
    /**
     * Main-thread handler whose handleMessage adds nothing; it is used only to post the delayed
     * user-agent task.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };

    private InitMgr() {

    }

    public static class Holder {
        public static final InitMgr instance = new InitMgr();
    }

    public static InitMgr getInstance() {
        return Holder.instance;
    }

    /**
     * config must be non-null, since both the pooled tasks and this thread read its ids; mContext
     * is set before any task is queued so those tasks see it.
     */
    public void init(Application context, TinyConfig config) {
        mContext = context;
        //1.缓存配置
        DataMgr.getInstance().setConfig(config);
        //2.初始化百度识别库
        initBaiDuOcr(config);
        //3.微信配置
        initWxPay(config);
        //4.userAgent
        if (LocaleUtils.isMainProcess(mContext)) {
            getUserAgentData();
        }
    }

    private void getUserAgentData() {         //主进程的时候执行
        // Runs 5000 ms later on the main thread, reads the user agent, then registers a callback
        // that fills mCanvasId and mWebUa when it is invoked.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mUserAgent = LocaleUtils.getUserAgent();
                DevLog.printError("getUserAgentData mUserAgent = " + getUserAgent());

                LocaleUtils.registerCallback(new UserInfoCallback() {
                    @Override
                    public void onGetCanvasId(String canvasId) {
                        mCanvasId = canvasId;
                        DevLog.printError("getUserAgentData mCanvasId = " + getCanvasId());
                    }

                    @Override
                    public void onGetUa(String ua) {
                        mWebUa = ua;
                        DevLog.printError("getUserAgentData mWebUa = " + getWebUa());
                    }
                });
            }
        }, 5000L);
    }

    private void initBaiDuOcr(final TinyConfig config) {
        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //初始化人脸识别
                LivenessHelper.initFaceSdk(mContext, config);
                //初始化百度身份证识别权重
                IdCardOcrHelper.getInstance().initBaiduOcr(mContext, false);
            }
        });
    }

    private void initWxPay(final TinyConfig config) {
        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //配置微信支付api
                if (!TextUtils.isEmpty(config.getWxAppId())) {
                    IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, null);
                    msgApi.registerApp(config.getWxAppId());
                    DataMgr.getInstance().setWxApi(msgApi);
                }
            }
        });
        //配置qq分享api
        if (!TextUtils.isEmpty(config.getQqAppId())) {
            b mTencent = b.a(config.getQqAppId(), mContext);
            DataMgr.getInstance().setTencentApi(mTencent);
        }
    }


    public Application getApplication() {
        if (null != mContext) {
            return mContext;
        }
        // Thrown when init has not stored a context yet.
        throw new RuntimeException("Please init TinySdk");
    }

    public Context getContext() {
        if (null != mContext) {
            return mContext;
        }
        throw new RuntimeException("Please init TinySdk");
    }

    public String getUserAgent() {
        // Falls back to reading the user agent on demand if the delayed task has not filled it
        // yet.
        if (TextUtils.isEmpty(mUserAgent)) {
            mUserAgent = LocaleUtils.getUserAgent();
        }
        return mUserAgent;
    }

    public String getWebUa() {
        if (TextUtils.isEmpty(mWebUa)) return "";
        // Strips every double quote, so "\"abc\"" becomes abc; null or empty gives an empty
        // string.
        return mWebUa.replace("\"", "");
    }

    public String getCanvasId() {
        if (TextUtils.isEmpty(mCanvasId)) return "";
        return mCanvasId.replace("\"", "");
    }

}
