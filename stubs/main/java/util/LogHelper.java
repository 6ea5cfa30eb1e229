// Stand-in for CameraX's Logger.e / Logger.w.
package util;

import android.util.Log;

/**
 * Passes every call straight to android.util.Log, unlike CameraX's Logger, which first checks its
 * minimum log level.
 */
public final class LogHelper {
    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
