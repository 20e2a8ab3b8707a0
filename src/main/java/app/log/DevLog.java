/*
 * Developer-only logging: the prefixed print methods do nothing unless a marker file named
 * "appTiny" existed in external storage when the class loaded. Most of them split long messages
 * into 3000-character pieces for Logcat.
 */
package app.log;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class DevLog {
    /**
     * Evaluated once at class load, so creating the marker later has no effect until the process
     * restarts. Any exception during the check counts as disabled.
     */
    public static boolean developerModeEnabled = isDeveloperMode();
    public static int chunkSize = 3000;

    /**
     * Unlike the other wrappers, this one is not chunked.
     */
    public static void printDebug(String msg) {
        if (developerModeEnabled) {
            Log.d("developerMode", "[developerMode] " + msg);
        }
    }

    public static void printError(String msg) {
        if (developerModeEnabled) {
            printErrorChunked("developerMode", "[developerMode] " + msg);
        }
    }

    public static void printDebugTagged(String tag, String chunk) {
        if (developerModeEnabled) {
            printDebugChunked(tag, "[developerMode] " + chunk);
        }
    }

    public static void printErrorTagged(String tag, String chunk) {
        if (developerModeEnabled) {
            printErrorChunked(tag, "[developerMode] " + chunk);
        }
    }

    public static boolean isDeveloperMode() {
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "appTiny");
            return file.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Not gated by developer mode. A 7000-character message logs 0–3000 under tag+"0", 3000–6000
     * under tag+"1", then 6000–7000 under the bare tag. The last piece always uses the bare tag,
     * and after 100 indexed pieces (300000 characters) the rest is dropped.
     */
    public static void printErrorChunked(String tag, String chunk) {
        int requestLength = chunk.length();
        int start = 0;
        int end = chunkSize;
        int endLimit = 100;
        for (int i = 0; i < endLimit; i++) {
            if (requestLength > end) {
                String substring = chunk.substring(start, end);
                Log.e(tag + i, substring);
                end = end + chunkSize;
                start = end - chunkSize;
            } else {
                Log.e(tag, chunk.substring(start, requestLength));
                break;
            }
        }
    }

    public static void printHttpDebug(String chunk) {
        if (developerModeEnabled) {
            printDebugChunked("HttpRequest", "[HttpRequest]" + chunk);
        }
    }

    public static void printHttpError(String chunk) {
        if (developerModeEnabled) {
            printErrorChunked("HttpRequest", "[HttpRequest]" + chunk);
        }
    }

    /**
     * Same splitting as printErrorChunked at debug level. A message of exactly 6000 characters
     * yields tag+"0" and then the bare tag.
     */
    public static void printDebugChunked(String tag, String chunk) {
        int i;
        int max = 100;
        int chunkLength = chunk.length();
        int start = 0;
        int end = chunkSize;
        for (i = 0; i < max; i++) {
            if (chunkLength <= end) {
                Log.d(tag, chunk.substring(start, chunkLength));
                break;
            } else {
                String substring = chunk.substring(start, end);
                Log.d(tag + i, substring);
                end = end + chunkSize;
                start = end - chunkSize;
            }
        }
    }
}
