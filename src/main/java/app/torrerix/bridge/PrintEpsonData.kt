/*
 * Passes a raw byte array to the Senraise service's printEpson call, logs any failure, and replies
 * to Flutter with success or error on the main thread.
 */
package app.torrerix.bridge

import logging.ErrorLogger
import com.torrerix.torrerix.MainActivity
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun printEpsonData(activity: MainActivity, data: ByteArray, result: MethodChannel.Result) {
    try {
        // The bytes are forwarded unchanged, and a null service skips printing.
        activity.senraisePrinterService?.printEpson(data)
        withContext(Dispatchers.Main) { ReplyPrintEpsonOk(result) }
    } catch (e: Exception) {
        ErrorLogger.log("Senraise cutPaper error: ", e.message, "TorreRix")
        withContext(Dispatchers.Main) { ReplyPrintEpsonError(result) }
    }
}
