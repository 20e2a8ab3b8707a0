/*
 * Process-wide singleton that holds shared session state: the current user, the SDK config, the
 * foreground activity, the WeChat API object and a value of type b, all set during startup or by
 * pages. The fields are public and mutable with no locking, and callers set and read them directly
 * or through the accessors.
 */
package com.rendalia.tiny.mgr;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.rendalia.tiny.bean.UserInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.flutter.bridge.JsonUtils;
import app.config.TinyConfig;
import f.o.d.b;

/**
 * @decribe 数据管理器
 */

public class DataMgr {

    public UserInfo mUserInfo;
    public Activity activity;//当前页面的activity
    public TinyConfig mConfig;
    public IWXAPI mMsgApi;//微信api
    public b mTencentApi;//qq分享的api

    private DataMgr() {

    }

    /**
     * The nested holder is initialised on the first getInstance call, which creates the single
     * instance lazily and only once.
     */
    public static class Holder {
        @SuppressLint("StaticFieldLeak")
        public static final DataMgr instance = new DataMgr();
    }

    public static DataMgr getInstance() {
        return Holder.instance;
    }

    /**
     * Returns an empty string rather than null when no user is stored.
     */
    public String getToken() {
        if (null != mUserInfo) {
            return mUserInfo.getToken();
        }
        return "";
    }

    public void refreshUserInfo(UserInfo userInfo) {
        this.mUserInfo = userInfo;
    }

    /**
     * Replaces the user with whatever fromJson yields for this string.
     */
    public void refreshUserInfo(String userJson) {
        this.mUserInfo = JsonUtils.fromJson(userJson, UserInfo.class);
    }

    public void setConfig(TinyConfig config) {
        mConfig = config;
    }

    public void setWxApi(IWXAPI api) {
        mMsgApi = api;
    }

    public IWXAPI getWxMsgApi() {
        return mMsgApi;
    }

    /**
     * sdk配置
     */
    public TinyConfig getConfig() {
        return mConfig;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Clears the held activity so it is not kept after the page goes away.
     */
    public void unRegisterActivity() {
        this.activity = null;
    }

    public void setTencentApi(b tencentApi) {
        mTencentApi = tencentApi;
    }

    public b getTencentApi() {
        return mTencentApi;
    }
}
