// Stand-in for the Baidu OCR camera screen: capture(File) (console "camera FILE") saves the photo and returns RESULT_OK.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String KEY_NATIVE_ENABLE = "nativeEnable";
    public static final String KEY_NATIVE_MANUAL = "nativeEnableManual";
    public static final String CONTENT_TYPE_ID_CARD_FRONT = "IDCardFront";
    public static final String CONTENT_TYPE_ID_CARD_BACK = "IDCardBack";

    private static WeakReference<CameraActivity> pending = new WeakReference<>(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pending = new WeakReference<>(this);
    }

    @Override
    protected void onDestroy() {
        if (pending.get() == this) {
            pending.clear();
        }
        super.onDestroy();
    }

    /**
     * The user takes a photo: the open camera screen takes the file as its picture. Returns that
     * screen (finished, its result set), or null when no camera screen is open.
     */
    public static CameraActivity capture(File photo) throws IOException {
        CameraActivity activity = pending.get();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        activity.takePicture(photo);
        return activity;
    }

    private void takePicture(File photo) throws IOException {
        String outputPath = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        File output = new File(outputPath);
        if (output.getParentFile() != null) {
            output.getParentFile().mkdirs();
        }
        Files.copy(photo.toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Intent result = new Intent();
        result.putExtra(KEY_CONTENT_TYPE, getIntent().getStringExtra(KEY_CONTENT_TYPE));
        setResult(RESULT_OK, result);
        finish();
    }
}
