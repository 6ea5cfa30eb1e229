package app.torrerix.bridge

import logging.ErrorLogger
import com.torrerix.torrerix.MainActivity
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Prints a line of text on the receipt printer.
 * 1) set alignment
 * 2) set font size
 * 3) bold toggle
 * 4) print text+"\n"
 * and if anything throws, logs the error and answers the result on the main thread.
 * Retrieving service via `activity.senraisePrinterService`.
 */
suspend fun printText(
    activity: MainActivity,
    alignment: Int,
    textSize: Double,
    bold: Boolean,
    text: String,
    result: MethodChannel.Result
) {
    // If senraisePrinterService is null, every call is skipped and the result still reports success;
    // only an exception thrown by a service call reaches the error path.
    try {
        // 1) alignment
        activity.senraisePrinterService?.setAlignment(alignment)
        // 2) text size
        activity.senraisePrinterService?.setTextSize(textSize.toFloat())
        // 3) bold
        activity.senraisePrinterService?.setTextBold(bold)
        // 4) actual print
        activity.senraisePrinterService?.printText(text + "\n")

        // success path
        withContext(Dispatchers.Main) {
            successZeroCoroutine(result)
        }
    } catch (e: Exception) {
        // The message may be null when the exception carries none.
        ErrorLogger.log("Senraise printText error: ",e.message,"TorreRix")
        // error path
        withContext(Dispatchers.Main) {
            // Failure is answered through the result rather than rethrown, so the caller always
            // receives exactly one reply.
            successMinusOneCoroutine(result)
        }
    }
}
