package app.flutter.bridge;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.webkit.WebView;

import com.rendalia.tiny.mgr.InitMgr;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Locale;

import app.callback.UserInfoCallback;

/**
 * Device, locale and app facts for the request headers, sharing and the invite task.
 */
public class LocaleUtils {

    /**
     * Draws a fixed text on a canvas and hashes its data URL; the hash differs with the device's
     * rendering, so it tells devices apart.
     */
    private static final String CANVAS_ID_SCRIPT = "(function(){var c=document.createElement('canvas');"
            + "var x=c.getContext('2d');x.textBaseline='top';x.font='14px Arial';x.fillStyle='#f60';"
            + "x.fillRect(125,1,62,20);x.fillStyle='#069';x.fillText('canvas id \\u263a',2,15);"
            + "var d=c.toDataURL(),h=0;for(var i=0;i<d.length;i++){h=((h<<5)-h+d.charCodeAt(i))|0;}"
            + "return (h>>>0).toString(16);})()";

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The language of the app's current locale as a language tag, e.g. "zh-CN".
     */
    public static String getAcceptLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.toLanguageTag();
    }

    /**
     * The app's name as the launcher shows it.
     */
    public static String getAppName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    /**
     * The bitmap as PNG bytes (the WeChat thumbnail); needRecycle frees the bitmap afterwards.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        return output.toByteArray();
    }

    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return false;
    }

    /**
     * The user agent of the app's own HTTP stack (the runtime's "http.agent").
     */
    public static String getUserAgent() {
        String userAgent = System.getProperty("http.agent");
        if (TextUtils.isEmpty(userAgent)) {
            // The runtime's own format, for a host that leaves the property unset.
            userAgent = "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL
                    + " Build/" + Build.ID + ")";
        }
        return userAgent;
    }

    /**
     * The WebView of the last registerCallback, kept until its scripts have answered.
     */
    public static WebView webView;

    /**
     * Runs two scripts in turn in a new WebView's blank page and hands their results to callback
     * as they come (JSON-quoted, as script results are): the user agent, then the canvas id. Must
     * run on the main thread.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void registerCallback(final UserInfoCallback callback) {
        final WebView view = new WebView(InitMgr.getInstance().getContext());
        webView = view;
        view.getSettings().setJavaScriptEnabled(true);
        view.evaluateJavascript("navigator.userAgent", ua -> {
            callback.onGetUa(ua);
            view.evaluateJavascript(CANVAS_ID_SCRIPT, callback::onGetCanvasId);
        });
    }
}
