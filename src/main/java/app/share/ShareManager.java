/*
 * Routes an image share by type. shareImageByType rejects an empty path, then sends types 2 and 4
 * to shareToQQ and shareToQZone with the getTencentApi object. Types 1 and 3 go to shareToWeChat,
 * where 3 selects the timeline scene and 1 the session scene. Any other type does nothing and
 * never calls the listener. The QQ and QZone paths fill a Bundle and post the call to the main
 * thread. The WeChat path decodes the file and sends on the calling thread.
 */
package app.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.flutter.bridge.LocaleUtils;
import app.log.DevLog;

import com.rendalia.tiny.mgr.DataMgr;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;

import sdk.platform.share.PlatformError;
import sdk.platform.share.PlatformShareListener;

public class ShareManager {
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread the
     * caller is on.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Cleared and refilled by each shareToQZone call, so it holds only the most recent URL.
     */
    public ArrayList<String> imageUrls=new ArrayList<String>();

    public ShareManager() {
    }

    public static ShareManager getInstance() {
        return ShareManager.SingletonHolder.instance;
    }

    /**
     * The holder class is loaded on first access, which creates the instance lazily and, by Java's
     * class-initialization rules, only once.
     */
    public static class SingletonHolder {
        public static final ShareManager instance = new ShareManager();
    }

    /**
     * Puts the single image URL into a list in the Bundle, then posts the call with the activity,
     * params and listener to the main thread.
     */
    public final void shareToQZone(final Activity activity, final f.o.d.b tencent,
                              String imageUrl, final PlatformShareListener listener) {
        Bundle params = new Bundle();
        imageUrls.clear();
        imageUrls.add(imageUrl);
        params.putInt("req_type", 5);//分享类型
        params.putInt("req_type", 3);
        params.putInt("cflag", 0x01);
        params.putStringArrayList("imageUrl",  imageUrls);
        handler.post(new Runnable() {
            @Override
            public void run() {
                tencent.a(activity, params, listener);
            }
        });
    }

    /**
     * imageLocalUrl    qq分享的本地图片地址
     */
    public final void shareToQQ(final Activity activity, final f.o.d.b tencent,
                           final String imageLocalUrl, final PlatformShareListener listener) {
        // The app name comes from LocaleUtils at call time, before the Bundle is posted.
        final Bundle params = new Bundle();
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", imageLocalUrl);
        params.putString("appName", LocaleUtils.getAppName(activity));
        params.putInt("cflag", 0x02);
        handler.post(new Runnable() {
            @Override
            public void run() {
                tencent.b(activity, params, listener);
                // Runs right after the call returns, whatever the outcome, so the log shows
                // hand-off, not delivery.
                DevLog.printError("shareQQ success url = " + imageLocalUrl);
            }
        });
    }

    public void shareImage(Activity activity, String
            bitmapPath, int shareType, PlatformShareListener listener) {
        shareImageByType(activity, shareType, bitmapPath, listener);
    }

    public final void shareImageByType(Activity activity, int shareType, String img, PlatformShareListener
            listener) {
        // TextUtils.isEmpty covers null as well. The listener gets code 0 before any API object is
        // fetched.
        if (TextUtils.isEmpty(img)) {
            listener.onError(new PlatformError(0, "share error", "empty img url"));
            return;
        }
        if (2 == shareType) {
            shareToQQ(activity, DataMgr.getInstance().getTencentApi(), img, listener);
        } else if (4 == shareType) {
            shareToQZone(activity, DataMgr.getInstance().getTencentApi(), img, listener);
        } else if (1 == shareType ||
                3 == shareType) {
            shareToWeChat(DataMgr.getInstance().getWxMsgApi(), img, shareType, listener);
        }
    }

    public final void shareToWeChat(IWXAPI api, String bitmapPathUri, int shareType,
                               PlatformShareListener listener) {
        // Decodes the full-size file on the caller's thread. A missing or unreadable path ends in
        // onError.
        Bitmap bitmap = BitmapFactory.decodeFile(bitmapPathUri);
        if (bitmap == null) {
            DevLog.printError("shareWX e null bitmap ,path = " + bitmapPathUri);
            listener.onError(new PlatformError(0, "null bitmap", "path = " + bitmapPathUri));
            return;
        } else {
            DevLog.printError("bitmap size shareEX = " + bitmap.getByteCount() +
                    ",pxe = " + bitmap.getByteCount() / 1024);
        }
        try {
            int timeLineSupportedVer = 0x21020001;
            // Apps reporting a support API below timeLineSupportedVer are rejected before any
            // message is built.
            if (api.getWXAppSupportAPI() < timeLineSupportedVer) {
                listener.onError(new PlatformError(0, "too low support api", "apiVersion = " + api.getWXAppSupportAPI()));
                return;
            }
            int mTargetScene = 3 == shareType ?
                    SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            // Both imageObject and the 150×150 thumbnail are made from bitmap before it is
            // recycled, so this order must be kept.
            WXImageObject imageObject = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;
            Bitmap thumbnail = Bitmap.createScaledBitmap(bitmap, 150, 150,
                    true);
            bitmap.recycle();
            msg.thumbData = LocaleUtils.bitmapToPngBytes(thumbnail, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            req.scene = mTargetScene;
            // onComplete fires as soon as sendReq returns true; false ends in onError with the
            // scene value.
            if (!api.sendReq(req)) {
                listener.onError(new PlatformError(0, "send failed", "scene = " + mTargetScene));
                return;
            }
            listener.onComplete("success");
            DevLog.printDebug("wx share success ");
        } catch (Exception e) {
            DevLog.printDebug("wx share failed " + e);
            listener.onError(new PlatformError(0, "error", "msg = " + e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Appends the current milliseconds to the type: "img" at 1234 ms gives "img1234". A null type
     * yields only the number.
     */
    public final String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
