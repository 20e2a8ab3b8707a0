// Stand-in for the Baidu OCR camera's quality-control model: keeps its state only.
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {
    private static volatile boolean initialized;
    private static volatile String license;

    public static void init(Context context, String license, CameraNativeInitCallback callback) {
        CameraNativeHelper.license = license;
        initialized = true;
    }

    public static void release() {
        initialized = false;
        license = null;
    }

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }
}
