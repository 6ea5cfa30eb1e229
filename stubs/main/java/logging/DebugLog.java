// Stand-in for CameraX's Logger.d.
package logging;

import android.util.Log;

public final class DebugLog {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
