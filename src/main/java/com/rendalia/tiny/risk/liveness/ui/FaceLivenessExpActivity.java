package com.rendalia.tiny.risk.liveness.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.idl.face.platform.FaceSDKManager;

import app.cash.CashManager;
import app.flutter.ResultListener;
import app.log.DevLog;
import app.verify.liveness.model.LivenessCheckDataInfo;

/**
 * Runs the face SDK's liveness check. A pass submits the withdrawal of the data it was started
 * with; a failure reports the SDK's code and message through CashManager's callback. Either way the
 * screen closes.
 */
public class FaceLivenessExpActivity extends Activity implements FaceSDKManager.LivenessCallback {
    private static final String EXTRA_DATA_INFO = "liveness_data_info";
    private LivenessCheckDataInfo dataInfo;

    public static void start(Context context, LivenessCheckDataInfo dataInfo) {
        Intent intent = new Intent(context, FaceLivenessExpActivity.class);
        intent.putExtra(EXTRA_DATA_INFO, dataInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataInfo = (LivenessCheckDataInfo) getIntent().getSerializableExtra(EXTRA_DATA_INFO);
        FaceSDKManager.getInstance().startLiveness(this, this);
    }

    @Override
    public void onLivenessPass() {
        DevLog.printError("liveness pass dataInfo = " + dataInfo);
        CashManager.requestCashInfo(dataInfo);
        finish();
    }

    @Override
    public void onLivenessFail(int errorCode, String errorMessage) {
        DevLog.printError("liveness fail code = " + errorCode + ",message = " + errorMessage);
        ResultListener callback = CashManager.getCallback();
        if (callback != null) {
            callback.onResult(errorCode, "", errorMessage);
        }
        finish();
    }
}
