package app.face.util;

import android.content.Context;

import cn.jpush.im.android.api.JMessageClient;

import app.channel2.LogUtil;

/**
 * Start-up work run off the main thread by SSApplication: initialises the IM client, which nothing
 * else does.
 */
public final class StartupTask {

    private StartupTask() {
    }

    public static void run(Context context) {
        JMessageClient.init(context);
        LogUtil.logDebug("StartupTask", "IM client initialised");
    }
}
