/*
 * Runs a one-to-one Agora video call in which local camera frames pass through a FaceUnity beauty
 * renderer before they are sent. onCreate parses the JSON call argument, shows a control fragment
 * and starts engine setup through a permission check; setupRtcEngine then builds the engine, wires
 * the capture pipeline (VideoManager, EffectConnector, CaptureVideoSource) onto a GL preview, and
 * joins the channel when allowed. Fragments drive the call through RtcActivityCallback, and most
 * actions become Flutter method calls via RtcPlugin whose replies may end the activity. The first
 * decoded remote frame switches the layout to talking mode, the accelerometer updates renderer
 * rotation, and IM command notifications handle a hang-up from the other side.
 */
package com.rendalia.seek.sound.rtc.video

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import app.beauty.model.BeautyParameterModel
import app.channel2.LogUtil
import app.call.talking.RtcActivityCallback
import app.call.talking.RtcCallControlFragment
import app.call.talking.RtcCallInfoFragment
import app.call.talking.RtcWaitingFragment
import app.call.talking.TalkingFragment
import app.flutter.bridge.JsonUtils
import app.viewbinding.RtcFuVideoBinding
import app.im.switchmap.setupRtcEngineWithPermissionCheck
import app.im.switchmap.onRequestPermissionsResult
import rtc.plugin.RtcPlugin
import com.rendalia.seek.sound.rtc.capture.CaptureVideoSource
import com.rendalia.seek.sound.rtc.capture.EffectConnector

import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.event.CommandNotificationEvent

import com.rendalia.seek.sound.R
import com.rendalia.seek.sound.rtc.model.RtcArgument
import com.rendalia.seek.sound.rtc.model.TransCommand

import com.beauty.FaceUnityRenderer
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

import io.agora.processor.media.data.VideoCaptureConfigInfo
import io.agora.processor.media.manager.VideoManager
import io.agora.rtc.Constants
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas
import io.agora.rtc.video.VideoEncoderConfiguration
import io.flutter.plugin.common.MethodChannel

import kotlin.math.abs

/**
 * The engine and pipeline fields stay null until setupRtcEngine runs; the event handler, callbacks
 * and sensor code reach them with ?. or !!.
 */
class RtcVideoFuActivity : AppCompatActivity(), RtcActivityCallback, SensorEventListener {
    private var rtcArgument: RtcArgument? = null
    private lateinit var binding: RtcFuVideoBinding

    /**
     * Lets the hosted fragments read the parsed call argument; it is null until onCreate has
     * parsed the intent extra.
     */
    override fun getArgument(): RtcArgument? {
        return rtcArgument
    }

    private var rtcEngine: RtcEngine? = null
    /**
     * Last value passed to onCallTimerTick, reported when the remote user goes offline; stays 0 if
     * no tick has arrived.
     */
    private var elapsedTime: Long = 0
    private var effectHandler: FaceUnityRenderer? = null
    private var glSurfaceView: GLSurfaceView? = null
    private var videoSource: CaptureVideoSource? = null
    private var videoManager: VideoManager? = null
    private var captureConfig: VideoCaptureConfigInfo? = null
    private var effectConnector: EffectConnector? = null
    @Volatile
    private var effectStarted = false
    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RtcFuVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this).apply {
            hideBar(BarHide.FLAG_HIDE_BAR)
            init()
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        val argument = intent.getStringExtra("argument")
        // The intent carries the call argument as a JSON string under "argument".
        rtcArgument = JsonUtils.fromJson(argument, RtcArgument::class.java)

        // rtcType 0 shows the waiting panel to the initiator and the call control panel to the
        // callee, rtcType 1 shows the call info panel, and any other value shows no panel.
        if (rtcArgument!!.rtcType == 0) {
            if (rtcArgument!!.initiator) {
                showControlPanel(RtcWaitingFragment())
            } else {
                showControlPanel(RtcCallControlFragment())
            }
        } else if (rtcArgument!!.rtcType == 1) {
            showControlPanel(RtcCallInfoFragment())
        }

        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        accelerometer = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

        // Engine setup goes through the permission helper from app.im.switchmap;
        // onRequestPermissionsResult below hands the results back to it.
        setupRtcEngineWithPermissionCheck()

        // A click listener makes each container clickable, so taps on the video areas are consumed
        // there and do nothing.
        binding.localVideoViewContainer.setOnClickListener(NoOpClickListener)
        binding.remoteVideoViewContainer.setOnClickListener(NoOpClickListener)
    }

    /**
     * One stateless listener is shared by both containers.
     */
    object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {}
    }

    fun setupRtcEngine() {
        // engineEventHandler is declared further down, but as a property initializer it is already
        // set when the constructor finishes, before this method can run.
        rtcEngine = RtcEngine.create(baseContext, "YOUR_AGORA_APP_ID", engineEventHandler)
        rtcEngine!!.enableVideo()
        // Both peers join as broadcasters in the live-broadcasting profile, so each side
        // publishes; the encoder sends 640x360 at 15 fps with adaptive orientation.
        rtcEngine!!.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
        rtcEngine!!.setClientRole(Constants.CLIENT_ROLE_BROADCASTER)
        rtcEngine!!.setVideoEncoderConfiguration(
            VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_640x360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                VideoEncoderConfiguration.STANDARD_BITRATE, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE
            )
        )

        // This view is the render target of VideoManager; media-overlay Z order keeps it above the
        // remote SurfaceView when the two overlap.
        glSurfaceView = GLSurfaceView(this).apply {
            setZOrderMediaOverlay(true)
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // prepare runs on the render thread, where the GL context lives; the flag
                    // stops a second prepare if the view is attached again.
                    videoManager?.runInRenderThread(Runnable {
                        if (effectStarted.not()) {
                            effectHandler?.prepare()
                            effectStarted = true
                        }
                    })
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }

        // Clears the container first so a repeated setup does not stack two preview surfaces.
        binding.localVideoViewContainer.removeAllViews()
        val screenWidth = resources.displayMetrics.widthPixels
        val screenHeight = resources.displayMetrics.heightPixels
        LogUtil.logDebug(TAG, "config width:$screenWidth,height:$screenHeight")
        // Capture size follows the screen in pixels, e.g. a 1080x2340 display captures 1080x2340
        // at 30 fps, while the encoder above downscales to 640x360 at 15 fps; cameraFace and the
        // renderer camera type are both set to 1.
        captureConfig = VideoCaptureConfigInfo().apply {
            videoCaptureWidth = screenWidth
            videoCaptureHeight = screenHeight
            videoCaptureFps = 30
            cameraFace = 1
            videoCaptureFormat = VideoCaptureConfigInfo.CaptureFormat.TEXTURE_2D
            videoCaptureType = VideoCaptureConfigInfo.CaptureType.TEXTURE
        }

        // The renderer starts with beauty preset 2 and becomes both the effect handler and the
        // input of the EffectConnector.
        val renderer = FaceUnityRenderer.FaceUnityRendererBuilder(this).apply {
            withBeauty(BeautyParameterModel.getPreset(2))
            withCameraType(1)
        }.build()
        effectHandler = renderer
        effectConnector = EffectConnector(renderer)
        // The source is set active before the engine receives it as its external video source.
        videoSource = CaptureVideoSource(captureConfig).also { it.setActive(true) }

        rtcEngine!!.setVideoSource(videoSource)

        // Capture starts only after the manager is allocated and the render view, effect connector
        // and video source are wired to it.
        videoManager = VideoManager.createInstance(this).also {
            it.allocate(captureConfig)
            it.setRenderView(glSurfaceView)
            it.connectEffectHandler(effectConnector)
            it.attachConnectorToRender(videoSource)
            it.startCapture()
        }
        // Attaching the GL view to the window fires the attach listener above, which prepares the
        // renderer on the render thread.
        binding.localVideoViewContainer.addView(glSurfaceView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        val argument = rtcArgument
        // Type 1 calls and the caller join at once. A type 0 callee joins in onAnswer, using the
        // token and channel returned by receiveAnswer.
        if (argument != null && (argument.rtcType == 1 || argument.initiator)) {
            rtcEngine!!.joinChannel(argument.localAgoraToken, argument.channel, "", argument.localAgoraId)
        }
    }

    /**
     * These callbacks come from the engine, not the main thread; any view work is posted with
     * runOnUiThread.
     */
    private val engineEventHandler = object : IRtcEngineEventHandler() {
        override fun onWarning(warn: Int) {
            LogUtil.logError(TAG, "rtc warning -- $warn")
        }

        override fun onError(err: Int) {
            LogUtil.logInfo(TAG, "rtc error -- $err")
        }

        // The first decoded remote frame, not onUserJoined, is what switches the screen into
        // talking mode.
        override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
            LogUtil.logDebug(TAG, "onFirstRemoteVideoDecoded - $uid")
            runOnUiThread {
                setupRemoteVideo(uid)
            }
        }

        override fun onUserJoined(uid: Int, elapsed: Int) {
            LogUtil.logDebug(TAG, "onUserJoined - $uid")
        }

        // The peer going offline records state 6 with the last timer value and closes the
        // activity.
        override fun onUserOffline(uid: Int, reason: Int) {
            LogUtil.logDebug(TAG, "onUserOffline - $uid")
            runOnUiThread {
                updateRtcRecord(6, elapsedTime)
                finishCall()
            }
        }
    }

    /**
     * Teardown stops capture before releasing the renderer and deallocating the manager, then
     * leaves the channel, deactivates the source and destroys the engine singleton.
     */
    override fun onDestroy() {
        super.onDestroy()
        videoManager!!.stopCapture()
        effectStarted = false
        effectHandler!!.release()
        videoManager!!.deallocate()
        rtcEngine!!.leaveChannel()
        videoSource!!.setActive(false)
        RtcEngine.destroy()
        rtcEngine = null
    }

    @Keep
    fun onEventMainThread(event: CommandNotificationEvent) {
        LogUtil.logDebug(TAG, "透传 : ${event.msg}")
        // Only command code 1002 is handled: the hang-up type is 4 when this side started the call
        // and 3 otherwise; other codes are ignored.
        val cmd = JsonUtils.fromJson<TransCommand>(event.msg, TransCommand::class.java)
        when (cmd.code) {
            1002 -> {
                val hangUpType = if (rtcArgument!!.initiator) {
                    4
                } else {
                    3
                }
                updateRtcRecord(hangUpType)
                finishCall()
            }

            else -> {}
        }
    }

    /**
     * The accelerometer listener is registered only between onResume and onPause.
     */
    override fun onPause() {
        super.onPause()
        sensorManager?.unregisterListener(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Passes the result on to the permission helper's extension function of the same name.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        sensorManager?.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL)
    }

    /**
     * Rotation changes only when one axis exceeds 3 m/s² and the larger axis decides: x=8, y=2
     * gives 0; x=-8 gives 180; x=0.5, y=9.5 gives 90; a flat phone with both below 3 keeps the
     * last value.
     */
    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            val x = event.values[0]
            val y = event.values[1]
            if (abs(x) > 3 || abs(y) > 3) {
                if (abs(x) > abs(y)) {
                    /**home key in right or in left*/
                    effectHandler?.isRotation = if (x > 0) {
                        0
                    } else {
                        180
                    }
                } else {
                    /**home key in down or in up*/
                    effectHandler?.isRotation = if (y > 0) {
                        90
                    } else {
                        270
                    }
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    /**
     * Back is ignored, so the call ends only through the control panel or remote events.
     */
    override fun onBackPressed() {}

    override fun onStart() {
        super.onStart()
        // Command notifications reach onEventMainThread only while the activity is started.
        JMessageClient.registerEventReceiver(this)
    }

    override fun onStop() {
        super.onStop()
        JMessageClient.unRegisterEventReceiver(this)
    }
    /**
     * Reports the talk duration to Flutter; the activity closes only on success, and an error or
     * missing handler leaves it open.
     */
    override fun onTalkingHangUp(duration: Long) {
        val param = mapOf(
                "time" to duration,
                "uniqueToken" to rtcArgument!!.uniqueToken,
                "rtcType" to rtcArgument!!.rtcType
        )
        RtcPlugin.invokeMethod(
                "hangUp",
                param,
                object : MethodChannel.Result {

                    override fun success(result: Any?) {
                        finishCall()
                    }

                    override fun error(code: String?, msg: String?, details: Any?) {
                        LogUtil.logInfo(TAG, "code:$code,msg:$msg")
                    }

                    override fun notImplemented() {
                        LogUtil.logDebug(TAG, "hangUp method not implemented")
                    }
                }
        )
    }

    /**
     * Cancels the outgoing call for the remote IM user and closes on success.
     */
    override fun onCancel() {
        val param = mapOf(
                "targetImId" to rtcArgument!!.remoteUserImId,
                "uniqueToken" to rtcArgument!!.uniqueToken
        )
        RtcPlugin.invokeMethod(
                "cancelCall",
                param,
                object : MethodChannel.Result {

                    override fun success(result: Any?) {
                        finishCall()
                    }

                    override fun error(code: String?, msg: String?, details: Any?) {
                        LogUtil.logInfo(TAG, "code:$code,msg:$msg")
                    }

                    override fun notImplemented() {
                        LogUtil.logDebug(TAG, "cancelCall method not implemented")
                    }
                }
        )
    }

    /**
     * The callee answers here: receiveAnswer returns a map with agoraToken and channel, which are
     * stored in the argument and used to join; a null result or an empty value means no join.
     */
    override fun onAnswer() {
        val param = mapOf(
                "token" to rtcArgument!!.uniqueToken
        )
        RtcPlugin.invokeMethod(
                "receiveAnswer",
                param,
                object : MethodChannel.Result {

                    override fun success(result: Any?) {
                        if (result != null) {
                            val map = result as Map<*, *>
                            val agoraToken = map["agoraToken"] as String?
                            val channel = map["channel"] as String?
                            if (!TextUtils.isEmpty(agoraToken) && !TextUtils.isEmpty(channel)) {
                                rtcArgument!!.localAgoraToken = agoraToken
                                rtcArgument!!.channel = channel

                                rtcEngine!!.joinChannel(agoraToken, channel, "", rtcArgument!!.localAgoraId)
                            }
                        }
                    }

                    override fun error(code: String?, msg: String?, details: Any?) {
                        LogUtil.logInfo(TAG, "code:$code,msg:$msg")
                    }

                    override fun notImplemented() {
                        LogUtil.logDebug(TAG, "receiveAnswer method not implemented")
                    }
                }
        )
    }

    /**
     * The remote view fills its container and the local preview shrinks to a draggable third of
     * the screen in the top-right corner, e.g. 360x780 on a 1080x2340 display; the talking panel
     * is shown and state 5 is recorded.
     */
    private fun setupRemoteVideo(uid: Int) {
        val surfaceView = RtcEngine.CreateRendererView(baseContext)
        binding.remoteVideoViewContainer.visibility = View.VISIBLE
        binding.remoteVideoViewContainer.addView(surfaceView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        rtcEngine!!.setupRemoteVideo(VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid))

        val childViewWidth = resources.displayMetrics.widthPixels / 3
        val childViewHeight = resources.displayMetrics.heightPixels / 3
        var layoutParams = binding.localVideoViewContainer.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = childViewWidth
        layoutParams.height = childViewHeight
        val margin = dpToPx(16)
        layoutParams.setMargins(margin, margin, margin, margin)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        binding.localVideoViewContainer.visibility = View.VISIBLE
        binding.localVideoViewContainer.layoutParams = layoutParams
        binding.localVideoViewContainer.bringToFront()
        binding.localVideoViewContainer.setCanDrag(true)
        showControlPanel(TalkingFragment())

        updateRtcRecord(5)
    }

    /**
     * After switching, the renderer gets the configured cameraFace and the manager's current
     * camera orientation.
     */
    override fun onSwitchCamera() {
        videoManager?.switchCamera()
        effectHandler?.apply {
            updateCamera(captureConfig!!.cameraFace, videoManager!!.cameraOrientation)
        }
    }

    /**
     * Asks Flutter to start or stop the ring; success needs no action.
     */
    override fun controlRing(play: Boolean) {
        val param = mapOf(
                "play" to play
        )
        RtcPlugin.invokeMethod(
                "controlRing",
                param,
                object : MethodChannel.Result {

                    override fun success(result: Any?) {}

                    override fun error(code: String?, msg: String?, details: Any?) {
                        LogUtil.logInfo(TAG, "code:$code,msg:$msg")
                    }

                    override fun notImplemented() {
                        LogUtil.logDebug(TAG, "controlRing method not implemented")
                    }
                }
        )
    }

    /**
     * Every tick stores the time, but only when time is a multiple of 60 (0, 60, 120…) does the
     * initiator request a periodic deduction; at time 121 the method returns early, and a non-zero
     * deduction result ends the call.
     */
    override fun onCallTimerTick(time: Long) {
        elapsedTime = time
        if (time % 60 != 0L) {
            return
        }
        if (rtcArgument!!.initiator) {
            val param = mapOf(
                    "token" to rtcArgument!!.uniqueToken,
                    "targetId" to rtcArgument!!.remoteUserAppId,
                    "time" to time,
                    "reduceType" to rtcArgument!!.rtcType
            )
            RtcPlugin.invokeMethod(
                    "deductionPeriodic",
                    param,
                    object : MethodChannel.Result {

                        override fun success(result: Any?) {
                            if (result != null) {
                                val deductionResult = result as Int
                                LogUtil.logDebug(TAG, "deductionPeriodic - $time")
                                if (deductionResult != 0) {
                                    finishCall()
                                }
                            }
                        }

                        override fun error(code: String?, msg: String?, details: Any?) {
                            LogUtil.logInfo(TAG, "code:$code,msg:$msg")
                        }

                        override fun notImplemented() {
                            LogUtil.logDebug(TAG, "deductionPeriodic method not implemented")
                        }
                    }
            )
        }
    }

    /**
     * Shared by every updateRtcRecord call; success is ignored and failures are only logged.
     */
    private class UpdateRtcRecordCallback : MethodChannel.Result {
        override fun success(result: Any?) {}

        override fun error(code: String?, msg: String?, details: Any?) {
            LogUtil.logInfo(TAG, "code:$code,msg:$msg")
        }

        override fun notImplemented() {
            LogUtil.logDebug(TAG, "updateRtcRecord method not implemented")
        }
    }

    /**
     * Converts dp to pixels with the display density and truncates, e.g. 16dp at density 3.0 gives
     * 48px.
     */
    private fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(),
                resources.displayMetrics
        ).toInt()
    }

    /**
     * Only finishes the activity; engine and pipeline teardown happens in onDestroy.
     */
    private fun finishCall() {
        finish()
    }

    /**
     * time defaults to -1 when the caller has no duration to report.
     */
    private fun updateRtcRecord(state: Int, time: Long = -1) {
        val param = mapOf(
                "token" to rtcArgument!!.uniqueToken,
                "rtcState" to state,
                "rtcTime" to time
        )
        RtcPlugin.invokeMethod(
                "updateRtcRecord",
                param,
                UpdateRtcRecordCallback()
        )
    }

    /**
     * Sends receiveHangUp for the remote IM user and closes on success.
     */
    override fun onHangUp() {
        val param = mapOf(
                "targetImId" to rtcArgument!!.remoteUserImId,
                "uniqueToken" to rtcArgument!!.uniqueToken
        )
        RtcPlugin.invokeMethod(
                "receiveHangUp",
                param,
                object : MethodChannel.Result {

                    override fun success(result: Any?) {
                        finishCall()
                    }

                    override fun error(code: String?, msg: String?, details: Any?) {
                        LogUtil.logInfo(TAG, "code:$code,msg:$msg")
                    }

                    override fun notImplemented() {
                        LogUtil.logDebug(TAG, "receiveHangUp method not implemented")
                    }
                }
        )
    }

    /**
     * replace keeps one panel in fl_control_panel at a time, so each call here swaps out the
     * previous fragment.
     */
    private fun showControlPanel(fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fl_control_panel, fragment)
        fragmentTransaction.commit()
    }

    companion object {
        /**
         * Log tag taken from the class name.
         */
        private val TAG: String = RtcVideoFuActivity::class.java.simpleName
    }
}
