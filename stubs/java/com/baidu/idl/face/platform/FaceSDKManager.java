// Stand-in for the Baidu face SDK's manager: keeps the licence id; its licence check always refuses.
package com.baidu.idl.face.platform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class FaceSDKManager {
    public static final int ERROR_LICENSE_NOT_INIT = 11;
    public static final int ERROR_LICENSE_REFUSED = 12;

    private static final FaceSDKManager INSTANCE = new FaceSDKManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile String licenseId;
    private volatile String licenseFileName;

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String licenseId, String licenseFileName) {
        this.licenseId = licenseId;
        this.licenseFileName = licenseFileName;
    }

    /**
     * Runs a liveness check: the licence is checked first, and as no licence server can be had,
     * the check is refused; the callback hears it on the main thread.
     */
    public void startLiveness(Context context, LivenessCallback callback) {
        final int code;
        final String message;
        if (TextUtils.isEmpty(licenseId)) {
            code = ERROR_LICENSE_NOT_INIT;
            message = "face sdk licence not initialised";
        } else {
            code = ERROR_LICENSE_REFUSED;
            message = "licence " + licenseId + " (" + licenseFileName + ") refused by the licence server";
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onLivenessFail(code, message);
            }
        });
    }

    /** How a liveness check ended. */
    public interface LivenessCallback {
        void onLivenessPass();

        void onLivenessFail(int errorCode, String errorMessage);
    }
}
