/*
 * Builds a share image by laying a QR code over a downloaded picture, caches it on local storage,
 * and either returns its path or passes it to the platform share manager. Both share entry points
 * go through fetchConfigAndShare, which makes sure the server share config is held in shareConfig.
 * Then shareFromLocalCache, downloadAndShare, composeQrAndShare and dispatchShare run in that
 * order, each reading shareConfig. The sharing flag is set only by share and is cleared when a
 * config fetch ends or when a shareByType attempt reports its result. generateUserQrCode stands
 * apart: it renders only the QR code to a fixed file name.
 */
package app.share;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.rendalia.tiny.bean.ShareQrCodeConfigBean;
import com.rendalia.tiny.mgr.DataMgr;
import com.rendalia.tiny.mgr.InitMgr;

import app.api.TaskApi;
import app.callback.ResultCallback;
import app.callback.StatusCallback;
import app.flutter.HttpException;
import app.flutter.bridge.CryptoUtil;
import app.flutter.bridge.ImageUtil;
import app.flutter.bridge.QrCodeUtils;
import app.log.DevLog;
import sdk.platform.share.PlatformError;
import sdk.platform.share.PlatformShareListener;

public class AutoShareMgr {
    /**
     * Guards share against overlapping calls: while it is true, share returns without doing
     * anything and without calling its callback. It is cleared in share's fetch callbacks, in the
     * fetch inside fetchConfigAndShare and in shareByType's wrapper callback.
     */
    private boolean sharing = false;
    /**
     * Server share config reused across calls. fetchConfigAndShare fetches only when it is null,
     * while share replaces it on every call. Its preJson gives the cache file name, so a different
     * preJson text means a different cache entry.
     */
    private ShareQrCodeConfigBean shareConfig;

    private AutoShareMgr() {
    }

    /**
     * Holder idiom: INSTANCE is created when InstanceHolder is first loaded, which happens on the
     * first getInstance call, and class loading makes it a single instance.
     */
    public static AutoShareMgr getInstance() {
        return AutoShareMgr.InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private final static AutoShareMgr INSTANCE = new AutoShareMgr();
    }


    /**
     * 生成用户二维码图片
     * @param codeWidth
     * @param codeHeight
     * @param callback
     */
    public void generateUserQrCode(final int codeWidth, final int codeHeight, final StatusCallback callback) {
        // Fetches the config afresh on each call and touches neither shareConfig nor sharing, so
        // this runs independently of the share flow.
        TaskApi.getShareQrCode(new app.net.callback.ResultCallback<ShareQrCodeConfigBean>() {
            @Override
            public void onSuccess(ShareQrCodeConfigBean result) {
                DataMgr.getInstance().getActivity().getApplication();
                try {
                    // Any exception from building, deleting or saving, including a missing data
                    // section, is reported as -1 with the exception's message.
                    Bitmap qrBitmap = QrCodeUtils.createQrBitmap(result.getData().getQrcode(), codeWidth, codeHeight,
                            null, "");
                    String userQrFileName = "user_qr_image";
                    // The old file is deleted first so the fixed name user_qr_image holds the
                    // newest code. A save that returns null is reported as -1.
                    ImageUtil.deleteBitmap("tinyShare", userQrFileName);
                    String qrCodeFilePath = ImageUtil.saveBitmap(qrBitmap, "tinyShare", userQrFileName);
                    if (callback != null) {
                        if (qrCodeFilePath == null) {
                            callback.onError(-1, "保存二维码图片失败");
                        } else {
                            callback.onSuccess(qrCodeFilePath);
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(-1, "" + e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(HttpException error) {
                if (callback != null) {
                    // Prefixing an empty string turns a null message into the text "null" rather
                    // than passing null on.
                    callback.onError(error.getErrorCode(), "" + error.getErrorMsg());
                }
                DevLog.printErrorTagged("AutoShareMgr", "获取用户二维码信息 : 读取服务器分享数据失败 error :  " + error);

            }
        });

    }




    public void share(final ResultCallback callback) {
        // A second call while a fetch is pending returns silently, and its callback never fires.
        if (sharing) {
            return;
        }
        sharing = true;
        TaskApi.getShareQrCode(new app.net.callback.ResultCallback<ShareQrCodeConfigBean>() {
            @Override
            public void onSuccess(ShareQrCodeConfigBean result) {
                sharing = false;
                DevLog.printErrorTagged("AutoShareMgr", "分享 : 读取服务器分享数据成功");
                // preJson is set from getText() before the config is stored, because the cache
                // file name is derived from it.
                result.setPreJson(getText());
                shareConfig = result;
                // A null activity, type -1 and shareToPlatform false make the pipeline stop at the
                // image. A cache hit returns the cached path, and a freshly built image returns
                // its saved path through dispatchShare without any platform call.
                fetchConfigAndShare(null, -1, false, new ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        DevLog.printError("---------------onSuccess-------------------");
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        DevLog.printError("---------------onFail-------------------" + errorCode + ",msg = " + msg);

                        if (callback != null) {
                            callback.onError(errorCode, msg);
                        }
                    }
                });
            }

            @Override
            public void onFailure(HttpException error) {
                sharing = false;
                if (callback != null) {
                    callback.onError(error.getErrorCode(), "" + error.getErrorMsg());
                }
                DevLog.printErrorTagged("AutoShareMgr", "分享 : 读取服务器分享数据失败 error :  " + error);
            }
        });
    }


    /**
     * 根据类型分享，如果本地存在缓存则读取本地分享图片，没有则下载cdn图片结合二维码生成分享图片进行分享
     *
     * @param activity 触发分享的activity
     * @param type     分享类型
     * @param callback 回调
     */
    public void shareByType(final Activity activity, final int type, ResultCallback callback) {
        DevLog.printErrorTagged("AutoShareMgr", "开始分享  分享类型 type = " + type);
        // Wraps the caller's callback so that every outcome clears sharing and is delivered on the
        // UI thread. If the activity is finishing at that moment, the result is dropped and the
        // caller hears nothing.
        final ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onSuccess(final String imagePath) {
                DevLog.printErrorTagged("AutoShareMgr", "分享成功 type  = " + type);

                sharing = false;
                if (!activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(imagePath);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(final int errorCode, final String msg) {
                sharing = false;
                DevLog.printErrorTagged("AutoShareMgr", "分享失败 errorCode = " + errorCode + ",msg = " + msg + ",分享类型 type = " + type);
                if (!activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(errorCode, msg);
                            }
                        }
                    });
                }
            }
        };
        // The wrapper above needs a live activity, so this early failure goes to the caller directly.
        if (activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onError(105, "参数错误");
            }
            return;
        }

        boolean hasPermission = false;
        // When storage write permission is missing, the system request starts with request code 17
        // and the call fails at once with 104. The caller has to call again after the user grants
        // it.
        int writePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writePermission == PackageManager.PERMISSION_GRANTED) {
            hasPermission = true;
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
        }
        if (!hasPermission) {
            resultCallback.onError(104, "未授予存储权限");
            return;
        }
        // shareToPlatform is true here. Still, a type of -1 ends at the cached path on a cache hit
        // without any sharing.
        fetchConfigAndShare(activity, type, true, resultCallback);
    }

    /**
     * Checks permission again with the application context from InitMgr, because share reaches
     * here with a null activity. It then makes sure shareConfig is set before the image steps,
     * which all read it.
     */
    private void fetchConfigAndShare(final Activity activity, final int type, final boolean shareToPlatform, final ResultCallback callback) {
        boolean hasPermission = false;
        int writePermission = ContextCompat.checkSelfPermission(InitMgr.getInstance().getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writePermission == PackageManager.PERMISSION_GRANTED) {
            hasPermission = true;
        }
        if (!hasPermission) {
            callback.onError(104, "未授予存储权限");
            return;
        }

        if (shareConfig == null) {
            TaskApi.getShareQrCode(new app.net.callback.ResultCallback<ShareQrCodeConfigBean>() {
                @Override
                public void onSuccess(final ShareQrCodeConfigBean result) {
                    sharing = false;
                    // shareConfig is assigned before the null check, so a null result leaves it
                    // null and the next call fetches again.
                    shareConfig = result;
                    if (shareConfig == null) {
                        callback.onError(101, "配置错误");
                        return;
                    }
                    result.setPreJson(getText());
                    shareFromLocalCache(activity, callback, type, shareToPlatform);
                }

                @Override
                public void onFailure(HttpException error) {
                    sharing = false;
                    callback.onError(error.getErrorCode(), "" + error.getMessage());
                }
            });
        } else {
            shareFromLocalCache(activity, callback, type, shareToPlatform);
        }
    }

    /**
     * 尝试读取本地图片合成二维码后进行分享
     *
     * @param activity
     * @param callback
     * @param type         分享类型
     * @param shareToPlatform 是否分享到平台 true 是 false读取到图片给callback通知
     */
    private void shareFromLocalCache(Activity activity, ResultCallback callback, int type, boolean shareToPlatform) {
        // 缓存图片名
        String imageId = CryptoUtil.encodeBase64Short(shareConfig.getPreJson());
        // The cache file sits in the tinyShare directory under the short Base64 form of preJson.
        // composeQrAndShare saves to and deletes under the same name, so a hit here is a composite
        // built earlier for the same preJson.
        String localPath = ImageUtil.getImagePath("tinyShare", imageId);
        boolean inLocal = ImageUtil.isBitmapExist(localPath);
        DevLog.printErrorTagged("AutoShareMgr", "读取本地缓存信息 localPath = " + localPath + ",本地是否有缓存记录 = " + inLocal);
        if (inLocal) {
            Bitmap bitmap = ImageUtil.loadBitmap("tinyShare", imageId);
            DevLog.printErrorTagged("AutoShareMgr", "saveImage 有缓存记录，读取本地本地分享缓存图片结果 bitmap = " + bitmap);
            // A file that exists but cannot be loaded is treated as a miss and rebuilt by
            // downloading.
            if (bitmap == null) {
                downloadAndShare(activity, callback, type, shareToPlatform);
            } else {
                // Type -1 returns the cached path directly. Any other type goes through
                // dispatchShare, which still only returns the path when shareToPlatform is false.
                if (type != -1) {
                    dispatchShare(activity, callback, type, localPath, shareToPlatform);
                } else {
                    callback.onSuccess(localPath);
                }
            }
        } else {
            downloadAndShare(activity, callback, type, shareToPlatform);
        }
    }

    private void downloadAndShare(final Activity activity, final ResultCallback callback, final int type, final boolean shareToPlatform) {
        DevLog.printErrorTagged("AutoShareMgr", "未获取到本地缓存，准备发起实时下载");
        // Downloads the picture from the config's cdn address. Any download error becomes 102, and
        // its detail text is not passed on.
        ImageUtil.downloadImage(shareConfig.getData().getCdn(), new ImageUtil.DownloadCallback() {
            @Override
            public void onSuccess(byte[] data) {
                // decodeByteArray returns null for bytes it cannot decode, and composeQrAndShare
                // handles that case.
                Bitmap activityShareBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                composeQrAndShare(activity, callback, activityShareBitmap, type, shareToPlatform);
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(102, "下载图片失败");
            }
        });
    }

    private void composeQrAndShare(final Activity activity, final ResultCallback callback, Bitmap activityShareBitmap, final int type, final boolean shareToPlatform) {
        // An undecodable image deletes the cache entry under the current preJson name before
        // failing with 106, so no file stays behind under that name.
        if (activityShareBitmap == null) {
            DevLog.printErrorTagged("AutoShareMgr", "解析分享图片异常，清除本地缓存记录");
            ImageUtil.deleteBitmap("tinyShare", CryptoUtil.encodeBase64Short(shareConfig.getPreJson()));
            callback.onError(106, "解析分享图片异常");
            return;
        }
        DevLog.printErrorTagged("AutoShareMgr", "解析分享图片成功 信息:  bitmap width = " + activityShareBitmap.getWidth() + ",height = " + activityShareBitmap.getHeight());


        ShareQrCodeConfigBean.DataBean.SyBean s = shareConfig.getData().getSy();
        // The QR is rendered from the qrcode string at the sy section's src_w by src_h size, and a
        // null result fails with 107.
        Bitmap qrCodeBitmap = QrCodeUtils.createQrBitmap(shareConfig.getData().getQrcode(), s.getSrc_w(), s.getSrc_h(), null, "");
        if (qrCodeBitmap == null) {
            callback.onError(107, "生成二维码图片异常");
            return;
        }

        // The QR is placed at sy's dst_x and dst_y, and the downloaded image's own width and
        // height are the size arguments. For example, a 750x1334 picture passes 750 and 1334.
        Bitmap finalBitmap = QrCodeUtils.overlayBitmap(activityShareBitmap, qrCodeBitmap, s.getDst_x(), s.getDst_y(), activityShareBitmap.getWidth(), activityShareBitmap.getHeight());
        // Saving under the preJson name fills the cache that shareFromLocalCache reads next time.
        // A null path from saveBitmap fails with -1.
        String filePath = ImageUtil.saveBitmap(finalBitmap, "tinyShare", CryptoUtil.encodeBase64Short(shareConfig.getPreJson()));
        if (filePath == null) {
            callback.onError(-1, "保存分享图片失败");
            return;
        }
        DevLog.printErrorTagged("AutoShareMgr", "合成二维码和分享图片成功 finalImagePath = " + filePath);
        dispatchShare(activity, callback, type, filePath, shareToPlatform);
    }

    private void dispatchShare(final Activity activity, final ResultCallback callback, final int type, final String imagePath, final boolean shareToPlatform) {
        // Without platform sharing, the saved path is the result. With it, the path is reported
        // only after the platform completes, platform errors keep their own code, and a cancel
        // becomes 103.
        if (!shareToPlatform) {
            callback.onSuccess(imagePath);
        } else {
            ShareManager.getInstance().shareImage(activity, imagePath, type, new PlatformShareListener() {
                @Override
                public void onComplete(Object data) {
                    callback.onSuccess(imagePath);
                }

                @Override
                public void onError(PlatformError error) {
                    callback.onError(error.code, "platform错误 " + error.detail);
                }

                @Override
                public void onCancel() {
                    callback.onError(103, "取消分享");
                }
            });
        }
    }
}
