/*
 * Starts the activity's RTC engine only when camera and microphone permissions are held, asking
 * for them first otherwise.
 */
package app.im.switchmap

import android.Manifest
import androidx.core.app.ActivityCompat
import com.rendalia.seek.sound.rtc.video.RtcVideoFuActivity
import permissions.dispatcher.PermissionUtils

/**
 * The same array is used for the check and the request, so the result order follows it.
 */
private val cameraAndAudioPermissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

fun RtcVideoFuActivity.setupRtcEngineWithPermissionCheck() {
    if(PermissionUtils.hasSelfPermissions(this, *cameraAndAudioPermissions)) {
        setupRtcEngine()
    } else {
        // Request code 1 is checked again in onRequestPermissionsResult
        ActivityCompat.requestPermissions(this,cameraAndAudioPermissions,1)
    }
}

fun RtcVideoFuActivity.onRequestPermissionsResult(requestCode:Int,grantResults:IntArray) {
    // A denial or any other request code leaves the engine not set up, with no retry.
    if (requestCode == 1 && PermissionUtils.verifyPermissions(*grantResults)) {
        setupRtcEngine()
    }
}
