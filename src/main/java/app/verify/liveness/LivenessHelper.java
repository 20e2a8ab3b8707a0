/*
 * Starts and supports face liveness checks. startLivenessCheck either opens the liveness dialog
 * activity or, when CashManager reports face checks off, goes straight to
 * CashManager.requestCashInfo. showLivenessNotice shows a non-cancelable notice: its confirm
 * button opens the face liveness activity once camera and storage permissions are granted, and its
 * close button reports a user cancel. initFaceSdk sets up the face SDK with the configured token.
 */
package app.verify.liveness;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.rendalia.tiny.risk.liveness.ui.FaceLivenessExpActivity;
import com.rendalia.tiny.risk.liveness.ui.LivenessDialogActivity;

import app.cash.CashManager;
import app.config.TinyConfig;
import app.log.DevLog;
import app.ui.resources.DrawableRes;
import app.ui.resources.IdRes;
import app.ui.resources.LayoutRes;
import app.ui.resources.StringRes;
import app.ui.resources.StyleRes;
import app.verify.liveness.model.LivenessCheckDataInfo;

/**
 * @Description 活体检测步骤
 */
public class LivenessHelper {
    /**
     * 开始去掉启动动画的活体识别检测
     */
    public static void startLivenessCheck(Context context, LivenessCheckDataInfo dataInfo) {
        DevLog.printDebug("check liveness startNoAnim scene : " + dataInfo.getScene());
        // The flag from CashManager picks the path: true shows the liveness dialog activity, and
        // false skips the face check and requests cash info with the same data.
        boolean isFace = CashManager.isFace();
        if (isFace) {
            LivenessDialogActivity.start(context, dataInfo);
        } else {
            CashManager.requestCashInfo(dataInfo);
        }
    }

    public static void startFaceLiveness(Context context, LivenessCheckDataInfo dataInfo) {
        FaceLivenessExpActivity.start(context, dataInfo);
    }

    /**
     * 显示活体检测提醒对话框
     */
    public static void showLivenessNotice(final Context context, final LivenessCheckDataInfo dataInfo) {
        final Dialog dialog = new Dialog(context, StyleRes.tinysdk_alert_dialog);

        View contentView = LayoutInflater.from(context).inflate(LayoutRes.tinysdk_liveness_notice, null);
        dialog.setContentView(contentView);
        final TextView cashFailText = contentView.findViewById(IdRes.tiny_liveness_cash_fail_text);
        final ImageView closeIv = contentView.findViewById(IdRes.tiny_liveness_cash_close_iv);
        final ImageView liveImg = contentView.findViewById(IdRes.tiny_liveness_img);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing also runs the dismiss listener below, so closing from a
                // LivenessDialogActivity finishes that activity as well as reporting the cancel to
                // CashManager.
                dialog.dismiss();
                CashManager.onUserCancelled();
            }
        });

        cashFailText.setText(context.getResources().getString(StringRes.tinysdk_liveness_notice_txt));
        liveImg.setImageResource(DrawableRes.tiny_liveness_face);

        TextView knowTxt = contentView.findViewById(IdRes.tiny_liveness_notice_require);
        knowTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断相机权限和存储权限
                boolean storageAllowed = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                boolean cameraAllowed = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                if (cameraAllowed && storageAllowed) {
                    startFaceLiveness(context, dataInfo);
                    dialog.dismiss();
                } else {
                    // The cast requires the context to be an Activity; request code 17 is what the
                    // activity's permission result callback receives.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Finishing the host here means that a dismissal by any path, including the
                // successful start above, closes a LivenessDialogActivity host.
                if (context instanceof LivenessDialogActivity) {
                    ((Activity) context).finish();
                }
            }
        });

        // With back presses and outside touches disabled, the close and confirm buttons are the
        // user's only ways out of the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void initFaceSdk(Context context, TinyConfig tinyConfig) {
        String token = tinyConfig.getToken();
        // With a null or empty token from the config, the SDK is not initialised at all; the
        // license file name passed is fixed.
        if (!TextUtils.isEmpty(token)) {
            FaceSDKManager.getInstance().initialize(context, token, "idl-license.face-android");
        }
    }

}
