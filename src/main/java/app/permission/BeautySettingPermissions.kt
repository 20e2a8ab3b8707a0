/*
 * Gates the beauty screen's camera preview on camera and storage permissions. If all are already
 * held, startPreview runs at once. Otherwise they are requested under request code 0, and
 * onRequestPermissionsResult starts the preview only for that code with every grant given.
 */
package app.permission

import android.Manifest
import androidx.core.app.ActivityCompat
import com.rendalia.seek.sound.beauty.BeautySettingActivity
import permissions.dispatcher.PermissionUtils

/**
 * All three must be granted before startPreview() runs.
 */
private val requiredPermissions = arrayOf(
    Manifest.permission.CAMERA,
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE
)

fun BeautySettingActivity.initCameraWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *requiredPermissions)) {
        startPreview()
    } else {
        ActivityCompat.requestPermissions(this, requiredPermissions, 0)
    }
}

fun BeautySettingActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    // If any permission is denied, startPreview() is not called.
    if (requestCode == 0 && PermissionUtils.verifyPermissions(*grantResults)) {
        startPreview()
    }
}
