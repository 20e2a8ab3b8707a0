/*
 * Starts the SDK: the plugin supplies the application, then initSdk passes it and a TinyConfig to
 * InitMgr and logs how long that took.
 */
package app.config;

import android.app.Application;

import com.rendalia.tiny.mgr.InitMgr;

import app.log.DevLog;

public class TinySdk {


    public static Application application;


    public static void initSdk(TinyConfig config) {
        long startTimeStamp = System.currentTimeMillis();
        // initSdk must run after setApplication, or it throws here.
        if (application == null) {
            throw new RuntimeException("Please init TinySdk,set context");
        }
        if (config == null) {
            throw new RuntimeException("Please init TinySdk,set config");
        }
        InitMgr.getInstance().init(application, config);
        DevLog.printError("TinySdk 检测时间 初始化消耗时间 : " + (System.currentTimeMillis() - startTimeStamp) + ",毫秒");
    }

    public static void setApplication(Application context) {
        TinySdk.application = context;
    }
}
