// Stand-in for the TalkingData analytics SDK: init only records the app id and channel (nothing is sent).
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {

    public static boolean LOG_ON = true;
    public static String appId;
    public static String channel;

    public static void init(Context context, String appId, String channel) {
        TCAgent.appId = appId;
        TCAgent.channel = channel;
        if (LOG_ON) {
            Log.d("TCAgent", "init appId = " + appId + ", channel = " + channel);
        }
    }
}
