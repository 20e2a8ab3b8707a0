/*
 * Keeps five built-in beauty presets indexed by level, and moves the user's settings across a
 * Flutter method channel. updateParam turns a parameter set into JSON and sends it under the key
 * "beauty". fetchParam asks for the saved JSON and passes the parsed value to the caller's lambda.
 * Both calls report back through the nested MethodChannel.Result classes, which only log failures.
 */
package app.beauty.model

import app.channel.ChannelPlugin
import app.channel2.LogUtil
import app.flutter.bridge.JsonUtils
import io.flutter.plugin.common.MethodChannel

object BeautyParameterModel {
    /**
     * The array index equals each entry's level, so getPreset works only for levels 0 to 4; any
     * other value throws an index-out-of-bounds exception.
     */
    private val presets = arrayOf(
        BeautyLevelParam(0, 0f, 0f, 0f, 0f, 0f),
        BeautyLevelParam(1, 0.1f, 1f, .3f, .2f, .5f),
        BeautyLevelParam(2, 0.2f, 1f, .3f, .4f, .2f),
        BeautyLevelParam(3, 0.3f, 1f, .3f, .6f, .3f),
        BeautyLevelParam(4, 0.4f, 1f, .3f, .8f, .5f)
    )

    /**
     * The copy matters because blur, color, cheek and eye are var fields that callers edit, and
     * editing the array entry would change the preset for later calls.
     */
    fun getPreset(level: Int): BeautyLevelParam {
        return presets[level].copy()
    }
    
    // 通过 Flutter 通道保存美颜参数
    fun updateParam(levelParam: BeautyLevelParam) {
        val json = JsonUtils.toJson(levelParam)
        val arguments = mapOf("beauty" to json)
        ChannelPlugin.invokeChannelMethod(
            "updateBeautyParam",
            arguments,
            UpdateParamCallback()
        )
    }

    // 通过 Flutter 通道获取美颜参数
    fun fetchParam(callback: (BeautyLevelParam)->Unit) {
        // The lambda runs only from success; on error or notImplemented it is never called, so the
        // caller keeps its earlier value.
        ChannelPlugin.invokeChannelMethod(
            "getBeautyParam",
            null,
            FetchParamCallback(callback)
        )
    }

    class UpdateParamCallback : MethodChannel.Result {
        override fun success(o: Any?) {
            LogUtil.logDebug(
                "BeautyParameterModel",
                "updateBeautyParam result - $o"
            )
        }

        override fun error(code: String?, msg: String?, details: Any?) {
            LogUtil.logInfo("BeautyParameterModel", "code:$code,msg:$msg")
        }

        override fun notImplemented() {
            LogUtil.logDebug(
                "BeautyParameterModel",
                "updateBeautyParam method not implemented"
            )
        }
    }

    class FetchParamCallback(val callback: (BeautyLevelParam)->Unit) : MethodChannel.Result {
        override fun success(o: Any?) {
            LogUtil.logDebug(
                "BeautyParameterModel",
                "getBeautyParam result - $o"
            )
            // A null reply, or JSON that parses to null, falls back to a copy of the level 2
            // preset.
            val levelParam = if (o != null) JsonUtils.fromJson(o as String, BeautyLevelParam::class.java)
                ?: presets[2].copy() else presets[2].copy()

            callback(levelParam)
        }

        override fun error(code: String?, msg: String?, details: Any?) {
            LogUtil.logInfo("BeautyParameterModel", "code:$code,msg:$msg")
        }

        override fun notImplemented() {
            LogUtil.logDebug(
                "BeautyParameterModel",
                "getBeautyParam method not implemented"
            )
        }
    }
}
