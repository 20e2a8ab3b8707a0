package com.rendalia.seek.sound.beauty

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.beauty.listener.BeautyAdjustListener
import app.beauty.model.BeautyParameterModel
import app.beauty.view.BeautyControlView
import app.permission.initCameraWithPermissionCheck
import app.permission.onRequestPermissionsResult
import app.viewbinding.BeautySettingBinding
import com.beauty.FaceUnityRenderer
import com.rendalia.seek.sound.rtc.capture.EffectConnector
import io.agora.processor.media.data.VideoCaptureConfigInfo
import io.agora.processor.media.manager.VideoManager

/**
 * Lets the user try the beauty levels on the camera preview and save them to the Dart side.
 */
class BeautySettingActivity : AppCompatActivity() {
    private lateinit var binding: BeautySettingBinding
    private lateinit var controlView: BeautyControlView
    private var renderer: FaceUnityRenderer? = null
    private var videoManager: VideoManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BeautySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Made once, so it asks Dart for the saved values at start and keeps the user's changes
        // while it is closed (a tap on its blank area) and opened again.
        controlView = BeautyControlView(this)
        binding.imageOpenBeauty.setOnClickListener {
            if (controlView.parent == null) {
                binding.flBeautySetting.addView(controlView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            }
        }
        binding.imageBeautySave.setOnClickListener {
            controlView.saveBeautyParams()
            finish()
        }
        binding.imageBack.setOnClickListener {
            finish()
        }

        initCameraWithPermissionCheck()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Runs once the permissions are granted: camera frames pass through the FaceUnity renderer into
     * the preview, and the control view's values reach the renderer from now on.
     */
    fun startPreview() {
        val captureConfig = VideoCaptureConfigInfo().apply {
            videoCaptureWidth = resources.displayMetrics.widthPixels
            videoCaptureHeight = resources.displayMetrics.heightPixels
            videoCaptureFps = 30
            cameraFace = 1
            videoCaptureFormat = VideoCaptureConfigInfo.CaptureFormat.TEXTURE_2D
            videoCaptureType = VideoCaptureConfigInfo.CaptureType.TEXTURE
        }
        val effect = FaceUnityRenderer.FaceUnityRendererBuilder(this).apply {
            withBeauty(BeautyParameterModel.getPreset(2))
            withCameraType(1)
        }.build()
        renderer = effect
        videoManager = VideoManager.createInstance(this).also {
            it.allocate(captureConfig)
            it.setRenderView(binding.glPreview)
            it.connectEffectHandler(EffectConnector(effect))
            // Queued before capture starts, so the effect is ready for the first frame.
            it.runInRenderThread(Runnable { effect.prepare() })
            it.startCapture()
        }
        controlView.setFuControlListener(RendererAdjustListener(effect))
    }

    override fun onDestroy() {
        super.onDestroy()
        videoManager?.stopCapture()
        renderer?.release()
        videoManager?.deallocate()
    }

    private class RendererAdjustListener(private val renderer: FaceUnityRenderer) : BeautyAdjustListener {
        override fun setBeautyEnabled(enabled: Boolean) = renderer.setBeautyEnabled(enabled)
        override fun setFilterLevel(level: Float) = renderer.setFilterLevel(level)
        override fun setBlurLevel(level: Float) = renderer.setBlurLevel(level)
        override fun setColorLevel(level: Float) = renderer.setColorLevel(level)
        override fun setEyeEnlarge(level: Float) = renderer.setEyeEnlarge(level)
        override fun setCheekThin(level: Float) = renderer.setCheekThin(level)
    }
}
