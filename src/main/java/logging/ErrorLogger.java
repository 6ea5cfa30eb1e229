package logging;

import android.util.Log;

/**
 * Logs an error line under the tag: the prefix followed by the message (which may be null).
 */
public final class ErrorLogger {
    private ErrorLogger() {}

    public static void log(String prefix, String message, String tag) {
        // A null message is printed as the text null after the prefix.
        Log.e(tag, prefix + message);
    }
}
