/*
 * Drives ID card verification from start to finish: a tip dialog, the front scan, a second tip and
 * the back scan, then upload of both images and a bind request with the ID number. Each step
 * chains to the next through callbacks (tip tasks and listeners, IdCardOcrHelper results, upload
 * callbacks, TaskApi responses), and the steps share the verifier's two OcrResultInfo fields and
 * its IdentityCallback. Retry dialogs and validation failures loop back to an earlier tip rather
 * than ending the run, while cancels, upload failures and bind responses end it through the
 * callback.
 */
package app.verify.identity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.rendalia.tiny.mgr.InitMgr;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.TaskApi;
import app.flutter.HttpException;
import app.flutter.bridge.BusinessCode;
import app.log.DevLog;
import app.net.callback.ResultCallback;
import app.ui.dialog.TipDialog;
import app.verify.ocr.OcrResultInfo;

/**
 * 身份证上传认证工具类（自动进行拍照、上传图片、提交图片信息步骤）
 *
 */
public class IdentityVerifier {
    /**
     * Receives the outcome of the run; every read of this field checks for null, so a verifier
     * started with a null callback reports nothing.
     */
    public IdentityCallback callback;
    /**
     * Set by a successful back scan. It is cleared on its own when the back image path is missing,
     * and together with the front result when the front data is missing.
     */
    public OcrResultInfo oppositeIdentityInfo;
    /**
     * Set by a successful front scan and read for the front image path and the ID number.
     */
    public OcrResultInfo frontIdentityInfo;
    // 开始身份认证
    public static void start(Activity activity, IdentityCallback callback) {
        // Each run gets a new instance, so results from an earlier run are never reused.
        IdentityVerifier verifier = new IdentityVerifier();
        verifier.callback = callback;
        verifier.restartFromFront(activity);
    }

    /**
     * These static accessors let the tip listeners reach the callback and the scan methods through
     * a verifier reference.
     */
    public static IdentityCallback getCallback(IdentityVerifier verifier) {
        return verifier.callback;
    }

    public static void captureFrontFor(IdentityVerifier verifier, Activity activity) {
        verifier.captureFront(activity);
    }

    public static void captureOppositeFor(IdentityVerifier verifier, Activity activity) {
        verifier.captureOpposite(activity);
    }

    public final void restartFromFront(Activity activity) {
        showFrontTip(activity);
    }

    public final void showFrontTip(Activity activity) {
        // The dialog is posted through runOnUiThread, which runs it at once when already on the UI
        // thread and queues it otherwise.
        activity.runOnUiThread(new FrontTipTask(this, activity));
    }

    public final void captureFront(Activity activity) {
        IdCardOcrHelper.getInstance().startFrontCardScan(activity, new IdCardOcrHelper.IdCardCallback(){
            @Override
            public void onFrontResult(OcrResultInfo resultInfo) {
                super.onFrontResult(resultInfo);
                // Only the front result is stored here; the back tip follows, and both results are
                // checked together after the back scan.
                frontIdentityInfo = resultInfo;
                showOppositeTip(activity);
            }

            @Override
            public void onError(int errorCode, String errMsg) {
                super.onError(errorCode, errMsg);
                onFrontError(activity,errorCode, errMsg);
            }
        });
    }

    public final void onFrontError(Activity activity, int errorCode, String errMsg) {
        DevLog.printError("startShootOppositeIdentity onError errorDesc = " + errMsg);
        // Only error 301 offers a retry dialog, and closing it cancels like the tips. Other codes
        // end the run with that error.
        if (errorCode == 301) {
            if (activity != null) {
                TipDialog.Builder builder = new TipDialog.Builder(activity);
                builder.setMessage("未获取到身份证号码,请重试!");
                builder.setListener(new TipDialog.ButtonListener() {
                    @Override
                    public void onCancel() {
                        if (callback != null) {
                            callback.onError(1, "user cancel");
                        }
                    }

                    @Override
                    public boolean onConfirm() {
                        // Confirming rescans the front with the same callback wiring, so another
                        // 301 shows this dialog again.
                        captureFront(activity);
                        return true;
                    }
                });

                TipDialog tipDialog = builder.build();
                tipDialog.show();
            }
        } else if (callback != null) {
            callback.onError(errorCode, errMsg);
        }
    }

    public final void showOppositeTip(Activity activity) {
        activity.runOnUiThread(new OppositeTipTask(this, activity));
    }

    public final void captureOpposite(Activity activity) {
        IdCardOcrHelper.getInstance().startBackCardScan(activity, new IdCardOcrHelper.IdCardCallback(){
            @Override
            public void onError(int errorCode, String errMsg) {
                super.onError(errorCode, errMsg);
                onOppositeError(activity,errorCode, errMsg);
            }

            @Override
            public void onBackResult(OcrResultInfo resultInfo) {
                super.onBackResult(resultInfo);
                // The front result from the earlier scan must still be set here, or
                // verifyAndSubmit shows only its failure toast.
                oppositeIdentityInfo = resultInfo;
                verifyAndSubmit(activity);
            }
        });
    }

    public final void onOppositeError(Activity activity, int errorCode, String errMsg) {
        DevLog.printError("startShootOppositeIdentity onError errorDesc = " + errMsg);
        // Only error 302 offers a retry dialog, and closing it cancels like the tips. Other codes
        // are only logged.
        if (errorCode == 302) {
            if (activity != null) {
                TipDialog.Builder builder = new TipDialog.Builder(activity);
                builder.setMessage("未获取到身份证反面信息,请重试!");
                builder.setListener(new TipDialog.ButtonListener() {
                    @Override
                    public void onCancel() {
                        if (callback != null) {
                            callback.onError(1, "user cancel");
                        }
                    }

                    @Override
                    public boolean onConfirm() {
                        // Retries only the back scan; the stored front result is kept.
                        captureOpposite(activity);
                        return true;
                    }
                });

                TipDialog tipDialog = builder.build();
                tipDialog.show();
            }
        }
    }

    public void verifyAndSubmit(Activity activity) {
        DevLog.printError("frontIdentityInfo = " + frontIdentityInfo + ",oppositeIdentityInfo = " + oppositeIdentityInfo);
        // Both results are required; if either is null, the method only shows the toast at the
        // end.
        if (frontIdentityInfo != null && oppositeIdentityInfo != null) {
            String frontImagePath = frontIdentityInfo.getFrontImagePath();
            String oppositeImagePath = oppositeIdentityInfo.getOppositeImagePath();
            String identityNumber = frontIdentityInfo.getIdentityNumber();
            // A missing front image or ID number clears both results and reprompts the front; a
            // missing back image clears only the back result and reprompts the back.
            if (TextUtils.isEmpty(frontImagePath)) {
                clearIdentityInfo();
                Toast.makeText(activity, "获取身份证正面照失败，请重试", Toast.LENGTH_SHORT).show();
                showFrontTip(activity);
                return;

            }
            if (TextUtils.isEmpty(oppositeImagePath)) {
                oppositeIdentityInfo = null;
                Toast.makeText(activity, "获取身份证反面照失败,请重试", Toast.LENGTH_SHORT).show();
                showOppositeTip(activity);
                return;

            }
            if (TextUtils.isEmpty(identityNumber)) {
                clearIdentityInfo();
                Toast.makeText(activity, "获取身份证号码失败，请重试", Toast.LENGTH_SHORT).show();
                showFrontTip(activity);
                return;
            }
            //上传照片和提交认证
            uploadAndSubmit(activity, frontImagePath, oppositeImagePath, identityNumber);
            return;
        }
        Toast.makeText(activity, "上传身份证失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * Used when the front data is bad, because the tip chain always puts a new back scan after a
     * new front scan.
     */
    public final void clearIdentityInfo() {
        frontIdentityInfo = null;
        oppositeIdentityInfo = null;
    }

    public final void uploadAndSubmit(final Activity activity, final String frontImagePath, final String oppositeImagePath, final String identityNumber) {
        // A null activity ends the run here with no callback; the loading dialog needs the
        // activity as its context.
        if (activity == null) {
            return;
        }
        // The loading dialog is passed down the chain so that whichever step finishes, by success
        // or failure, dismisses it.
        final TipDialog dialog = showLoadingDialog(activity, "正在上传身份证，请稍后!");
        //上传身份证正面照 --> 反面照 --> 提交身份证认证
        uploadImage(frontImagePath, new UploadCallback() {
            @Override
            public void onUploadSuccess(String url) {
                // The front URL is carried into the back upload so that the bind call gets both
                // URLs.
                uploadOppositeAndSubmit(activity, url, oppositeImagePath, identityNumber, dialog);
            }

            @Override
            public void onUploadFailure(String msg) {
                if (callback != null) {
                    // Upload failures report code 3 with the upload callback's message, whether
                    // the cause is the network or an empty URL.
                    callback.onError(3, msg);
                }
                dialog.dismiss();
            }
        });
    }

    public final void uploadOppositeAndSubmit(final Activity activity, String frontUrl, String oppositeImagePath,
                                         final String identityNumber, final TipDialog dialog) {

        uploadImage(oppositeImagePath, new UploadCallback() {
            @Override
            public void onUploadSuccess(String url) {
                // Both URLs and the ID number go to the bind request, which owns the dialog from
                // here on.
                submitIdentityInfo(activity, frontUrl, url, identityNumber, dialog);
            }

            @Override
            public void onUploadFailure(String msg) {
                if (callback != null) {
                    callback.onError(3, msg);
                }
                dialog.dismiss();
            }
        });
    }

    public final void submitIdentityInfo(final Activity activity, String frontUrl, String oppositeUrl, String identityNumber, final TipDialog dialog) {
        TaskApi.bindIdentity(frontUrl, oppositeUrl, identityNumber, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Dismissed before parsing, so the loading dialog closes whatever the response
                // holds.
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optInt returns 0 when code is absent or not a number, so such a response is
                    // judged only by comparing 0 with the business codes.
                    int code = jsonObject.optInt("code");
                    if (code == BusinessCode.OK.getCode()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        // An ID that is already bound is logged and shown to the user in a tip
                        // dialog. Every non-OK code, that one included, reaches callback.onError.
                        if (code == BusinessCode.CODE_IDENTITY_ALREADY_BIND.getCode()) {
                            EventReporter.logError("already_register");
                            if (activity != null) {
                                // showLoadingDialog is reused here only to show this message in a
                                // tip dialog with a confirm button; the returned dialog is not
                                // kept.
                                showLoadingDialog(activity, "您的身份证已被注册，请重试");
                            }
                        }
                        if (callback != null) {
                            // The server's code is passed on unchanged as the error code.
                            callback.onError(code, jsonObject.optString("message"));
                        }
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON object reports the UNKNOWN_ERROR business code
                    // with the parser's message.
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(BusinessCode.UNKNOWN_ERROR.getCode(), e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e) {
                dialog.dismiss();
                if (callback != null) {
                    // Transport failures pass the HttpException's own code and message to the
                    // callback.
                    callback.onError(e.getErrorCode(), e.getErrorMsg());
                }
            }
        });
    }

    /**
     * Builds a tip dialog whose confirm returns true and whose cancel keeps the ButtonListener
     * base behaviour. It shows the dialog and returns it so the caller can dismiss it later.
     */
    public final TipDialog showLoadingDialog(Context context, String msg) {
        TipDialog.Builder builder = new TipDialog.Builder(context);
        builder.setMessage(msg);
        builder.setListener(new TipDialog.ButtonListener() {
            @Override
            public boolean onConfirm() {
                return true;
            }
        });

        TipDialog tipDialog = builder.build();
        tipDialog.show();
        return tipDialog;
    }

    /**
     * Here callback is the UploadCallback parameter, not the verifier's field, so upload outcomes
     * go to the caller's handler.
     */
    public final void uploadImage(final String filePath, final UploadCallback callback) {
        TaskApi.uploadImage(filePath, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getJSONObject throws when data is missing, which reaches the catch below as
                    // a failed upload; an empty url inside data fails the same way.
                    JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                    String url = dataJsonObject.optString("url");
                    if (!TextUtils.isEmpty(url)) {
                        callback.onUploadSuccess(url);
                    } else {
                        callback.onUploadFailure("上传失败,请检查网络后重试");
                        // The toast uses the context from InitMgr, since no activity is in scope
                        // in this callback.
                        Toast.makeText(InitMgr.getInstance().getContext(), "上传失败,请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    callback.onUploadFailure("上传失败,请检查网络后重试");
                    Toast.makeText(InitMgr.getInstance().getContext(), "上传失败,请检查网络后重试", Toast.LENGTH_SHORT).show();
                    DevLog.printError("commitIdentityFiles onSuccess Exception : " + e.getMessage());
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e) {
                DevLog.printError("upLoadedFile onFailure : " + e.getMessage());
                // Network failures also report to the upload callback and show a toast, so the
                // caller sees one failure for each failed upload.
                callback.onUploadFailure("上传失败,请检查网络后重试!");
                Toast.makeText(InitMgr.getInstance().getContext(), "上传失败,请检查网络后重试!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * onError codes: 1 is a cancelled tip or retry dialog (or the OCR not yet initialised), 3 is an
     * upload failure; others come from the bind request.
     */
    public interface IdentityCallback {
        /**
         * Called once the bind response carries the OK business code.
         */
        void onSuccess();

        void onError(int code, String message);
    }

    public interface UploadCallback {
        /**
         * Receives the non-empty URL from the upload response's data object.
         */
        void onUploadSuccess(String url);

        void onUploadFailure(String msg);
    }
}
