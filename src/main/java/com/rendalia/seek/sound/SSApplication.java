/*
 * Starts the process: it publishes the application in a static field, sets up logging and
 * foreground tracking, and starts analytics with the channel name. It then initialises the beauty
 * renderer and hands the remaining startup work to a background executor.
 */
package com.rendalia.seek.sound;

import android.app.Application;

import com.tendcloud.tenddata.TCAgent;

import app.channel.ForegroundTracker;
import app.channel2.AsyncTaskExecutor;
import app.channel2.ChannelReader;
import app.channel2.LogUtil;
import com.beauty.FaceUnityRenderer;
import app.face.util.StartupTask;

import io.flutter.app.FlutterApplication;

public class SSApplication extends FlutterApplication {

    /**
     * Static and null until onCreate runs, so getInstance cannot be relied on before then.
     */
    public static Application instance;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.instance = this;
        LogUtil.initLogging(this);
        registerActivityLifecycleCallbacks(new ForegroundTracker());


        TCAgent.LOG_ON = false;
        TCAgent.init(this.getApplicationContext(), "YOUR_TALKINGDATA_APP_ID", ChannelReader.INSTANCE.readChannel());

        FaceUnityRenderer.init(this);

        AsyncTaskExecutor.getInstance().execute(() -> StartupTask.run(this.instance));
    }
}
