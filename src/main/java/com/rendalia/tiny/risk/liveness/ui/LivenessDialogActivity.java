package com.rendalia.tiny.risk.liveness.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.verify.liveness.LivenessHelper;
import app.verify.liveness.model.LivenessCheckDataInfo;

/**
 * Translucent host of the liveness notice dialog; the dialog's dismiss finishes it.
 */
public class LivenessDialogActivity extends Activity {
    private static final String EXTRA_DATA_INFO = "liveness_data_info";

    public static void start(Context context, LivenessCheckDataInfo dataInfo) {
        Intent intent = new Intent(context, LivenessDialogActivity.class);
        intent.putExtra(EXTRA_DATA_INFO, dataInfo);
        // Started from the application context when the cash check answers.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LivenessCheckDataInfo dataInfo = (LivenessCheckDataInfo) getIntent().getSerializableExtra(EXTRA_DATA_INFO);
        LivenessHelper.showLivenessNotice(this, dataInfo);
    }
}
