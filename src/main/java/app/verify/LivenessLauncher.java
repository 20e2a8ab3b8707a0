/*
 * Starts a liveness check from plain values or from a prepared LivenessCheckDataInfo. The value
 * overload fills a new data object, and both overloads hand it to
 * LivenessHelper.startLivenessCheck.
 */
package app.verify;

import android.content.Context;

import app.verify.liveness.LivenessHelper;
import app.verify.liveness.model.LivenessCheckDataInfo;

public class LivenessLauncher {
    public static void startLiveness(Context context,String scene, int uiId, String cash, String mark){
        LivenessCheckDataInfo dataInfo = new LivenessCheckDataInfo();
        dataInfo.setCash(cash);
        dataInfo.setUiId(uiId);
        dataInfo.setScene(scene);
        dataInfo.setMark(mark);
        startLiveness(context,dataInfo);
    }

    public static void startLiveness(Context context,LivenessCheckDataInfo dataInfo){
        LivenessHelper.startLivenessCheck(context,dataInfo);
    }
}
