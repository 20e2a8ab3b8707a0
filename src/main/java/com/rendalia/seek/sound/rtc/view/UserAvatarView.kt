/*
 * Shows a rounded, centre-cropped avatar through Glide. setData uses the given URL directly unless
 * the URL is empty or one of two default URLs and an IM id is present. In that case it asks
 * JMessage for the user's info and shows its avatar file. If that lookup fails or returns no info,
 * it asks Flutter through RtcPlugin for a path. Every route ends in showAvatar.
 */
package com.rendalia.seek.sound.rtc.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import rtc.plugin.RtcPlugin
import app.channel2.LogUtil
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.callback.GetUserInfoCallback
import cn.jpush.im.android.api.model.UserInfo
import com.rendalia.seek.sound.R
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import io.flutter.plugin.common.MethodChannel
import java.io.File

class UserAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // An instance member, so it is found before View's own tag property.
    private val tag = "UserAvatarView"

    companion object {
        /**
         * Either default URL counts as no real avatar in shouldShowFallback.
         */
        private const val defaultAvatarUrlFirst =
            "http://avatar-storage.example/images/img/202006/29/images_1593415921.png"
        private const val defaultAvatarUrlSecond =
            "http://avatar-storage.example/images/img/202006/29/images_1593415961.png"
    }

    /**
     * Created with the view; init styles it and adds it as the only child.
     */
    val avatarImage = RoundedImageView(context)

    init {
        // The corner radius is read in pixels, 0 when unset; the TypedArray is recycled once read.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserAvatarView, defStyleAttr, 0)
        val radius = typedArray.getDimensionPixelSize(R.styleable.UserAvatarView_avatar_corner_radius, 0)
        typedArray.recycle()

        avatarImage.scaleType = ImageView.ScaleType.CENTER_CROP
        avatarImage.cornerRadius = radius.toFloat()
        // The image fills the whole frame.
        addView(avatarImage, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * True only when the URL is empty or a default and there is an IM id to look up. For example,
     * (null, "u1") gives true, while (null, null) gives false and setData passes the null path to
     * showAvatar.
     */
    fun shouldShowFallback(avatarUrl: String?, imId: String?): Boolean {
        return (TextUtils.isEmpty(avatarUrl) ||
                avatarUrl == defaultAvatarUrlSecond || avatarUrl == defaultAvatarUrlFirst) &&
                !TextUtils.isEmpty(imId)
    }

    fun setData(avatarUrl: String?, imId: String?) {
        LogUtil.logDebug(tag, "setData path:$avatarUrl, im:$imId")
        if (shouldShowFallback(avatarUrl, imId)) {
            JMessageClient.getUserInfo(imId, object : GetUserInfoCallback() {
                override fun gotResult(responseCode: Int, description: String?, info: UserInfo?) {
                    // Code 0 is success; a null UserInfo or any other code falls through to asking
                    // Flutter.
                    if (responseCode == 0) {
                        if (info == null) {
                            loadAvatarByImId(avatarUrl, imId)
                        } else {
                            val file: File = info.getAvatarFile()
                            showAvatar(file.absolutePath)
                        }
                    } else {
                        LogUtil.logInfo(tag, "im download user info error: $description")
                        loadAvatarByImId(avatarUrl, imId)
                    }
                }
            })
        } else {
            showAvatar(avatarUrl)
        }
    }

    fun showAvatar(path: String?) {
        LogUtil.logTrace(tag, "show avatar $path")
        // The same drawable serves as the placeholder while loading and as the image on load
        // failure.
        Glide.with(this).load(path).placeholder(R.drawable.img_error_place).error(R.drawable.img_error_place).into(avatarImage)
    }

    // Asks the Flutter side for the avatar that belongs to the IM id.
    fun loadAvatarByImId(path: String?, imId: String?) {
        // Without an IM id there is nothing to ask Flutter for, so the path is shown as given.
        if (TextUtils.isEmpty(imId)) {
            showAvatar(path)
            return
        }

        // The emptiness check above rules out null here.
        val map = mapOf<String, String>(Pair("imId", imId!!))
        try {
            // A string reply is shown. A null reply, an error or notImplemented leaves the current
            // image as it is; the last two are only logged.
            RtcPlugin.invokeMethod("uidByAvatar", map, object : MethodChannel.Result {
                override fun success(result: Any?) {
                    result?.let {
                        showAvatar(it as String)
                    }
                }

                override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
                    LogUtil.logInfo(tag, "code:$errorCode,msg:$errorMessage")
                }

                override fun notImplemented() {
                    LogUtil.logDebug(tag, "uidByAvatar method not implemented")
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            // If the call itself throws, the original path is shown instead.
            showAvatar(path)
        }
    }
}
