/*
 * Connects the Flutter method channel "ss_emoji" to native Android work: the foreground check,
 * removing the last emoji, setting the JMessage notification flag, reading the app channel,
 * sending an RTC invite as a custom message and opening the beauty settings screen. register must
 * run first. Until then the shared channel is null and invokeChannelMethod does nothing. Every
 * branch of onMethodCall answers through its result, and an exception in any branch is logged and
 * reported as an error.
 */
package app.channel

import android.content.Intent
import android.text.TextUtils
import app.core.common.channel.emoji.EmojiUtils
import app.channel2.ChannelReader
import app.channel2.LogUtil
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.options.MessageSendingOptions
import com.rendalia.seek.sound.SSApplication
import com.rendalia.seek.sound.beauty.BeautySettingActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class ChannelPlugin : MethodChannel.MethodCallHandler {

    companion object {

        /**
         * Held in the companion, so one channel serves the whole process, and each register call
         * replaces it with the newest engine's channel.
         */
        private var channel: MethodChannel? = null

        @JvmStatic
        fun register(flutterEngine: FlutterEngine) {
            val channelPlugin = ChannelPlugin()
            channel = MethodChannel(flutterEngine.dartExecutor, "ss_emoji")
            channel?.setMethodCallHandler(channelPlugin)
        }

        /**
         * With a null result, the Dart reply is delivered nowhere.
         */
        fun invokeChannelMethod(method: String, arguments: Any?, result: MethodChannel.Result?) {
            channel?.invokeMethod(method, arguments, result)
        }

    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {

        try {
            when (call.method) {

                "check_app_foreground" -> {
                    result.success(ForegroundTracker.isForeground())
                }

                "del_last" -> {
                    val emojiText: String? = call.argument<String>("emoji_text")
                    // A missing argument becomes the empty string, which comes back as a
                    // successful empty reply.
                    val sliceEmoji: String? = deleteLastEmoji(emojiText ?: "")
                    // Null only comes from an exception inside deleteLastEmoji.
                    if (sliceEmoji == null) {
                        result.error("0", "convert error", "")
                    } else {
                        result.success(sliceEmoji)
                    }
                }

                "jmessage_notification_setting" -> {
                    applyNotificationSetting(call, result)
                }

                "method_channel_name" -> {
                    result.success(ChannelReader.readChannel())
                }

                "method_rtc_invite" -> {
                    // Each missing argument ends the call at once with error code "0", before any
                    // message is built or sent.
                    val userName = call.argument<String>("user_name") ?: return result.error("0", "argument error", "")
                    val rtcType = call.argument<Int>("rtc_type") ?: return result.error("0", "argument error", "")
                    val uniqueToken = call.argument<String>("unique_token") ?: return result.error("0", "argument error", "")
                    val targetAgoraId = call.argument<Int>("target_agora_id") ?: return result.error("0", "argument error", "")

                    // The payload holds text only, so the two numbers travel as decimal strings;
                    // for example, rtc_type 2 becomes "2".
                    val map = mapOf(
                        Pair("customType", "rtc"),
                        Pair("rtc_type", rtcType.toString()),
                        Pair("unique_token", uniqueToken),
                        Pair("target_agora_id", targetAgoraId.toString())
                    )

                    val singleCustomMessage = JMessageClient.createSingleCustomMessage(userName, map)

                    // The invite is sent without a read receipt, without being kept for offline
                    // delivery and without a notification.
                    val options = MessageSendingOptions()
                    options.isNeedReadReceipt = false
                    options.isRetainOffline = false
                    options.setShowNotification(false)

                    JMessageClient.sendMessage(singleCustomMessage, options)
                    result.success(null)
                }

                "method_beauty_setting" -> {
                    // A non-string argument throws ClassCastException here, which the catch below
                    // reports as an error.
                    val extraInfo = call.arguments as String
                    val intent = Intent(SSApplication.getInstance(), BeautySettingActivity::class.java)
                    intent.putExtra("argument", extraInfo)
                    // The activity is started from the application context, which Android only
                    // allows with FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    SSApplication.getInstance().startActivity(intent)
                    result.success(null)
                }

                else -> result.notImplemented()
            }
        } catch (e: Exception) {
            LogUtil.logInfo("ChannelPlugin", e.toString())
            result.error("Unexpected error!", e.message, null)
        }
    }

    // setNotificationFlag is looked up and called by reflection.
    fun applyNotificationSetting(call: MethodCall, result: MethodChannel.Result) {
        // Replies true only when notify_flag is present and the reflective call returns normally.
        // A missing flag or an explicit -1 replies false, and so does any lookup or invoke
        // failure; this method never replies with an error.
        try {
            val jMessageClientClass = Class.forName("cn.jpush.im.android.api.JMessageClient")
            val setterMethod = jMessageClientClass.getDeclaredMethod("setNotificationFlag", Int::class.java)

            val notifyFlag: Int = call.argument<Int>("notify_flag") ?: -1

            if (notifyFlag == -1) {
                result.success(false)
                return
            }

            // For a static method, the receiver passed to invoke is ignored.
            setterMethod.invoke(jMessageClientClass, notifyFlag)
            result.success(true)
        } catch (e: Exception) {
            e.printStackTrace()
            result.success(false)
        }
    }

    /**
     * Removes the last emoji by slicing up to one less than the parser's emoji count. Empty input
     * returns at once, and any parser exception gives null.
     */
    fun deleteLastEmoji(emojiText: String): String? {
        return try {
            if (TextUtils.isEmpty(emojiText)) {
                return ""
            }

            val emojisCount: Int = EmojiUtils.parser.countEmojis(emojiText)
            // For example, a count of 3 passes the range 0 to 2.
            EmojiUtils.parser.sliceEmojis(emojiText, 0, emojisCount - 1).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
