package app.torrerix.bridge

import com.torrerix.torrerix.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The NYX printer service as the NYX channel uses it: each call runs its raw binder transaction
 * over the activity's printerBinder off the main thread and hands the status to the callback.
 */
class NyxPrinterService(private val activity: MainActivity) {
    /**
     * typeface is accepted but not passed on; the callback runs after the IO work, with a null
     * message.
     */
    suspend fun printText(text: String, textSize: Int, typeface: Int, bold: Boolean, align: Int, callback: IPrinterCallback) =
        callback.onResult(withContext(Dispatchers.IO) { nyxPrintText(activity, text, textSize, bold, align) }, null)

    /**
     * nyxPrintBarcode receives textPosition, then height, then width, in that order.
     */
    suspend fun printBarcode(content: String, width: Int, height: Int, align: Int, textPosition: Int, callback: IPrinterCallback) =
        callback.onResult(withContext(Dispatchers.IO) { nyxPrintBarcode(activity, content, textPosition, height, width, align) }, null)

    suspend fun printEndAutoOut(callback: IPrinterCallback) =
        callback.onResult(withContext(Dispatchers.IO) { nyxPrintEndAutoOut(activity) }, null)

    suspend fun paperOut(px: Int, callback: IPrinterCallback) =
        callback.onResult(withContext(Dispatchers.IO) { nyxPaperOut(activity, px) }, null)

    /**
     * The only call that returns the status directly instead of through a callback.
     */
    suspend fun getPrinterStatus(): Int = withContext(Dispatchers.IO) { getNyxStatus(activity) }
}
