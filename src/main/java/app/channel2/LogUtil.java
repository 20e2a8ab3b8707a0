/*
 * Static wrappers send tagged messages to Timber at verbose, info, debug or error level, so
 * nothing appears until initLogging has planted a tree. initLogging looks for a marker file in the
 * app's external files directory. If the file is there, every level reaches Logcat through
 * DebugTree; if not, a filtering tree passes only the higher levels.
 */
package app.channel2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.io.File;

import timber.log.Timber;

/**
 * 日志
 */

public class LogUtil {

    public static void logTrace(String tag, String msg){
        Timber.tag(tag).v(msg);
    }
    public static void logInfo(String tag, String msg){
        Timber.tag(tag).i(msg);
    }
    public static void logDebug(String tag, String msg){
        Timber.tag(tag).d(msg);
    }
    public static void logError(String tag, String msg){
        Timber.tag(tag).e(msg);
    }
    public static void logException(String tag, String msg, Throwable t){
        Timber.tag(tag).e(t, msg);
    }

    /**
     * 初始化日志工具
     * 在应用的外部文件目录下创建 xx00.44 文件，即可开启全部日志
     */
    @SuppressLint({"LogNotTimber"})
    public static void initLogging(final Context context) {
        File file = new File(context.getExternalFilesDir(null), "xx00.44");

        Log.i("xx00", file.getAbsolutePath());
        if (file.exists()) {
            // 开启日志
            Timber.plant(new Timber.DebugTree());
        } else {
            // 只输出警告及以上级别的日志
            Timber.plant(new Timber.Tree() {
                @Override
                public void log(int priority, String tag, String message, Throwable t) {
                    // Whatever passes the filter is written at error level, whatever its own
                    // priority.
                    Log.e(tag, message, t);
                }

                @Override
                public boolean isLoggable(String tag, int priority) {
                    // Above INFO means WARN, ERROR and ASSERT only.
                    return priority > Log.INFO;
                }
            });
        }
    }
}
