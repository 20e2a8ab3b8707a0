/*
 * Bridges the Flutter method channel "rtc_channel" to native video calls. register binds a handler
 * to the engine and keeps the channel in a companion field, which invokeMethod uses to call back
 * into Dart. invokeMethod does nothing before register has run. An incoming startVideo call opens
 * the video activity with its string argument.
 */
package rtc.plugin

import android.content.Intent
import app.channel2.LogUtil
import com.rendalia.seek.sound.SSApplication
import com.rendalia.seek.sound.rtc.video.RtcVideoFuActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class RtcPlugin : MethodChannel.MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        LogUtil.logDebug("RtcPlugin", "method call -- ${call.method}")
        try {
            when (call.method) {
                "startVideo" -> {
                    if (call.arguments != null) {
                        // A non-string argument makes this cast throw, which the catch reports as
                        // error "0".
                        LogUtil.logDebug("RtcPlugin", "start Video argument:${call.arguments as String}")
                        val intent = Intent(SSApplication.getInstance(),RtcVideoFuActivity::class.java)
                        intent.putExtra("argument", call.arguments as String)
                        // Started from the application context, so a new task is required
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        SSApplication.getInstance().startActivity(intent)
                        // Success is reported once the activity launch is requested, not when the
                        // call connects.
                        result.success(null)
                    } else {
                        result.error("0", "argument is null", "")
                    }
                }
                else -> result.notImplemented()
            }
        } catch (e: java.lang.Exception) {
            result.error("0", e.message, "")
        }
    }

    companion object {
        @JvmStatic
        fun register(flutterEngine: FlutterEngine) {
            val plugin = RtcPlugin()
            val channel = MethodChannel(flutterEngine.dartExecutor, "rtc_channel")
            channel.setMethodCallHandler(plugin)
            // A later register replaces this, so invokeMethod always targets the latest engine.
            this.channel = channel
            LogUtil.logDebug("RtcPlugin", "register plugin")
        }

        private var channel: MethodChannel? = null

        fun invokeMethod(method: String, arguments: Any?, result: MethodChannel.Result?) {
            channel?.invokeMethod(method, arguments, result)
        }

    }

}
