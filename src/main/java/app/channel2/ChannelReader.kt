/*
 * Returns the manifest's "CHANNEL" meta-data string. A missing key yields an empty string, and any
 * thrown exception yields "default".
 */
package app.channel2

import android.content.pm.PackageManager

import com.rendalia.seek.sound.SSApplication

object ChannelReader {
        fun readChannel(): String {
            return try {
                val ai = SSApplication.getInstance()
                    .packageManager
                    .getApplicationInfo(SSApplication.getInstance().packageName, PackageManager.GET_META_DATA)
                ai.metaData.getString("CHANNEL") ?: ""
            } catch (e: Exception) {
                "default"
            }
        }
    }
