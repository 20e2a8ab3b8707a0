/*
 * Reads ID cards through the Baidu OCR SDK. A front or back card is captured with the SDK's
 * CameraActivity, the image is sent for recognition, and the result goes to a callback held for
 * each side. initBaiduOcr must succeed first to set hasAccessToken, which startFrontCardScan
 * checks before opening the camera. The host activity has to forward its onActivityResult here:
 * request 102 carries camera captures, and 201 and 202 carry picked front and back images.
 * handleIdCardResult then saves a copy of the image and checks the side's key field before calling
 * back.
 */
package app.verify.identity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.baidu.ocr.ui.camera.CameraView;
import com.rendalia.tiny.mgr.DataMgr;

import app.config.TinyConfig;
import app.flutter.bridge.ImageUtil;
import app.log.DevLog;
import app.ui.widget.dialog.MessageDialogBuilder;
import app.verify.ocr.OcrResultInfo;

import java.io.File;

/**
 * Description :百度ocr识别，识别身份证
 */
public class IdCardOcrHelper {
    /**
     * Front-side callback, replaced on each startFrontCardScan, so only the latest caller hears
     * about front results and front errors.
     */
    private IdCardCallback callback;
    /**
     * Set only in the token success callback and never cleared in this class. Once it is true,
     * initBaiduOcr returns at once.
     */
    private boolean hasAccessToken = false;
    /**
     * Back-side callback, set by startBackCardScan and used the same way for back results and
     * errors.
     */
    private IdCardCallback backCallback;

    private IdCardOcrHelper() {
    }

    public static IdCardOcrHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        private final static IdCardOcrHelper INSTANCE = new IdCardOcrHelper();
    }

    /**
     * 初始化百度ocr
     * @param context 上下文
     * @param showError 初始化失败，是否显示弹框
     */
    public void initBaiduOcr(final Context context, final boolean showError) {
        if (hasAccessToken) {
            log("do not initBaiDuOcr,already has access token");
            return;
        }
        // The key pair for the token request comes from the config's OCR API key and secret key.
        TinyConfig config = DataMgr.getInstance().getConfig();
        String apiKey = config.getOcrApiKey();
        String secretKey = config.getOcrSecretKey();
        // With either key missing, the method only logs and returns. No dialog is shown even when
        // showError is true, and hasAccessToken stays false, so every front scan keeps failing
        // with code 1.
        if (TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(secretKey)) {
            log("please set bdOcrApiKey or bdOcrSecretKey when init tiny sdk: bdOcrApiKey empty = " + TextUtils.isEmpty(apiKey) + ",bdOcrSecretKey empty = " + TextUtils.isEmpty(secretKey));
            return;
        }
        OCR.getInstance(context).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                log("initBaiDuOcr result 初始化百度ocr成功");
                hasAccessToken = true;
            }

            @Override
            public void onError(OCRError error) {
                log("initBaiDuOcr onError = " + error.getMessage());
                error.printStackTrace();
                // showError needs an Activity context, because showDialog casts the context to
                // Activity to reach the UI thread.
                if (showError && context != null) {
                    showDialog(context, error.getMessage());
                }
            }
        }, context.getApplicationContext(), apiKey, secretKey);
    }

    /**
     * 展示错误弹窗
     * @param context
     * @param message 错误信息
     */
    private void showDialog(final Context context, final String message) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MessageDialogBuilder builder = new MessageDialogBuilder(context);
                // Prefixing an empty string turns a null message into the text "null".
                builder.setMessage("" + message);
                builder.create().show();
            }
        });
    }

    /**
     * 百度ocr本地质量控制初始化
     *
     * @param context
     */
    public void initNativeHelper(Context context) {
        // 初始化本地质量控制模型
        CameraNativeHelper.init(context, OCR.getInstance(context).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        String msg;
                        // Known SDK codes get a readable text, and any other code is logged as its
                        // number. The failure is only logged, so the scan goes ahead and the
                        // caller is not told.
                        switch (errorCode) {
                            case CameraView.NATIVE_SOLOAD_FAIL:
                                msg = "加载so失败，请确保apk中存在ui部分的so";
                                break;
                            case CameraView.NATIVE_AUTH_FAIL:
                                msg = "授权本地质量控制token获取失败";
                                break;
                            case CameraView.NATIVE_INIT_FAIL:
                                msg = "本地质量控制";
                                break;
                            default:
                                msg = String.valueOf(errorCode);
                        }
                        log("本地质量控制初始化错误，错误原因：" + msg);
                    }
                });
    }

    /**
     * 开始扫描
     * @param activity activity
     * @param callback 回调
     */
    public void startFrontCardScan(Activity activity, IdCardCallback callback) {
        // The callback is stored before the token check so that later OCR results and errors reach
        // it. The native model is initialised again on every call.
        this.callback = callback;
        initNativeHelper(activity);
        // Without a token, SDK init starts with error dialogs enabled and the call fails at once
        // with code 1. The caller has to start the scan again once init has completed.
        if (!hasAccessToken) {
            initBaiduOcr(activity, true);
            callback.onError(1, "识别sdk初始化还未初始化，请等待重试");
            return;
        }
        Intent intent = new Intent(activity, CameraActivity.class);
        // Both sides write to the same file, tiny_ocr_identity.png, in the app files directory, so
        // each capture replaces the one before. onActivityResult reads from that same path.
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                getIdentityImageFile(activity.getApplication()).getAbsolutePath());
        intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE,
                true);
        // KEY_NATIVE_MANUAL设置了之后CameraActivity中不再自动初始化和释放模型
        intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL,
                true);
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
        // Both sides share request code 102, and the content type returned by CameraActivity tells
        // them apart.
        activity.startActivityForResult(intent, 102);
    }

    /**
     * 开始扫描
     * @param activity activity
     * @param callback 回调
     */
    public void startBackCardScan(Activity activity, IdCardCallback callback) {
        // Unlike the front scan, this neither checks hasAccessToken nor initialises the native
        // model.
        this.backCallback = callback;
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                getIdentityImageFile(activity.getApplication()).getAbsolutePath());
        intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE,
                true);
        // KEY_NATIVE_MANUAL设置了之后CameraActivity中不再自动初始化和释放模型
        intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL,
                true);
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
        activity.startActivityForResult(intent, 102);
    }

    /**
     * 获取证件照file
     *
     * @return file
     */
    private File getIdentityImageFile(Context context) {
        return new File(context.getFilesDir(), "tiny_ocr_identity.png");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // 选取的正面图片
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String filePath = getPathFromUri(activity, uri);
            recognizeIdCard(activity, IDCardParams.ID_CARD_SIDE_FRONT, filePath);
        }
        // 选取的反面图片
        if (requestCode == 202 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String filePath = getPathFromUri(activity, uri);
            recognizeIdCard(activity, IDCardParams.ID_CARD_SIDE_BACK, filePath);
        }
        //相机回调
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            // For 102 a null data intent is ignored. Results that are not RESULT_OK are ignored
            // for every request, and no callback is told.
            if (null == data) {
                return;
            }
            String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
            String filePath = getIdentityImageFile(activity.getApplicationContext()).getAbsolutePath();
            // An empty or unrecognised content type does nothing.
            if (!TextUtils.isEmpty(contentType)) {
                if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                    recognizeIdCard(activity, IDCardParams.ID_CARD_SIDE_FRONT, filePath);
                } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                    recognizeIdCard(activity, IDCardParams.ID_CARD_SIDE_BACK, filePath);
                }
            }
        }
    }

    private void recognizeIdCard(final Context context, final String idCardSide, final String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);
        // Recognition runs in the SDK, and success goes to handleIdCardResult with the same side
        // and path.
        OCR.getInstance(context).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(final IDCardResult result) {
                handleIdCardResult(context, idCardSide, filePath, result);
            }

            @Override
            public void onError(OCRError error) {
                // The side's callback is told the card was not read, as for a card without its
                // field, so the user can take it again.
                log("recognizeIDCard onResult onError = " + error.getMessage());
                // The side is matched with "front".endsWith(idCardSide), and likewise for "back".
                // An error goes to that side's callback with 301 or 302 and is dropped when that
                // callback is null.
                if ("front".endsWith(idCardSide) && callback != null) {
                    callback.onError(301, error.getMessage());
                } else if ("back".endsWith(idCardSide) && backCallback != null) {
                    backCallback.onError(302, error.getMessage());
                }
            }
        });
    }

    private void handleIdCardResult(Context context, String idCardSide, String filePath, IDCardResult result) {
        log("recognizeIDCard onResult result = " + result + ",filePath = " + filePath + ",idCardSide = " + idCardSide);
        // A null result or an empty path shows a toast only, and neither callback is called.
        if (result == null || TextUtils.isEmpty(filePath)) {
            Toast.makeText(context, "获取身份证信息失败，请重新拍摄", Toast.LENGTH_SHORT).show();
            return;
        }

        // Stays null if decoding throws or saving fails. Null is then passed on as the image path in
        // a successful result.
        String compressImagePath = null;
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            // The image is decoded and saved again into the tiny_ocr directory. That new path, not
            // filePath, is what the callback receives.
            compressImagePath = ImageUtil.saveBitmapToDir(bitmap, "tiny_ocr");
        } catch (Exception e) {
            log("getIdCardInfo error : " + e.getMessage());
        }
        //识别成功回调
        if ("front".endsWith(idCardSide)) {
            if (callback != null) {
                log("result.getIdNumber() = " + result.getIdNumber() + ",compressImagePath = " + compressImagePath);
                // A front result counts only with a non-empty ID number, and otherwise fails with
                // 301. The success info carries the saved path and the number as a string.
                if (result.getIdNumber() == null || TextUtils.isEmpty(result.getIdNumber().toString())) {
                    callback.onError(301, "获取身份证号码失败");
                } else {
                    OcrResultInfo ocrResultInfo = new OcrResultInfo();
                    ocrResultInfo.setFrontImagePath(compressImagePath);
                    ocrResultInfo.setIdentityNumber(String.valueOf(result.getIdNumber()));
                    callback.onFrontResult(ocrResultInfo);
                }
            }
        } else if ("back".endsWith(idCardSide)) {
            if (backCallback != null) {
                log("result.getIssueAuthority() = " + result.getIssueAuthority() + ",compressImagePath = " + compressImagePath);
                // A back result counts only with a non-empty issuing authority, and otherwise
                // fails with 302. The success info carries only the saved path, not the authority.
                if (result.getIssueAuthority() == null || TextUtils.isEmpty(result.getIssueAuthority().toString())) {
                    backCallback.onError(302, "未获取到反面信息");
                } else {
                    OcrResultInfo ocrResultInfo = new OcrResultInfo();
                    ocrResultInfo.setOppositeImagePath(compressImagePath);
                    backCallback.onBackResult(ocrResultInfo);
                }
            }
        }
    }

    /**
     * Empty default methods let a caller override only the events it needs. Front results go to
     * onFrontResult, back results to onBackResult, and failures of either side to onError.
     */
    public abstract static class IdCardCallback {
        public void onFrontResult(OcrResultInfo ocrResultInfo) {
        }

        public void onBackResult(OcrResultInfo ocrResultInfo) {
        }

        public void onError(int code, String msg) {
        }
    }

    /**
     * Without a cursor, or without a first row holding the DATA column, the URI's own path is used.
     * Otherwise the DATA column of the first row is used.
     */
    private String getPathFromUri(Context context, Uri uri) {
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            path = uri.getPath();
        } else {
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            path = cursor.moveToFirst() && idx >= 0 ? cursor.getString(idx) : uri.getPath();
            cursor.close();
        }
        return path;
    }

    private void log(String log) {
        // Every message goes to DevLog with the prefix OcrUtils.
        DevLog.printError("OcrUtils," + log);
    }
}
