/*
 * Advances the Senraise printer's paper by a number of lines, logs any failure, and replies to
 * Flutter on the main thread.
 */
package app.torrerix.bridge

import logging.ErrorLogger
import com.torrerix.torrerix.MainActivity
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun feedPaperLines(activity: MainActivity, lines: Int, result: MethodChannel.Result) {
    try {
        // lines is passed on unchecked, and a null service skips the feed while the reply is still
        // success.
        activity.senraisePrinterService?.nextLine(lines)
        withContext(Dispatchers.Main) { ReplyFeedLinesOk(result) }
    } catch (e: Exception) {
        ErrorLogger.log("Senraise nextLine error: ", e.message, "TorreRix")
        withContext(Dispatchers.Main) { ReplyFeedLinesError(result) }
    }
}
