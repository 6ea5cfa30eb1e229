package app.torrerix.bridge

import logging.ErrorLogger
import com.torrerix.torrerix.MainActivity
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Prints a barcode on the receipt printer.
 * 1) set a fixed alignment
 * 2) print the barcode
 * 3) answer the result on the main thread, on success or on exception
 * Retrieving service via `activity.senraisePrinterService`.
 */
suspend fun printBarcode(
    activity: MainActivity,
    data: String,
    barcodeType: Int,
    barcodeHeight: Int,
    barcodeWidth: Int,
    result: MethodChannel.Result
) {
    // Alignment is always forced to 1 here, ignoring any alignment a preceding printText call set
    // on the shared service.
    try {
        // 1) fixed alignment
        activity.senraisePrinterService?.setAlignment(1)
        // 2) do the barcode
        activity.senraisePrinterService?.printBarCode(
            data,
            barcodeType,
            barcodeHeight,
            barcodeWidth
        )

        // success path
        withContext(Dispatchers.Main) {
            successZeroRetryCoroutine(result)
        }
    } catch (e: Exception) {
        // The exception is logged and swallowed; the caller learns of it only through the
        // retry-flavoured error reply.
        ErrorLogger.log("Senraise printBarcode error: ",e.message,"TorreRix")
        // error path
        withContext(Dispatchers.Main) {
            // Replying on Dispatchers.Main keeps the MethodChannel answer on the main thread.
            successMinusOneRetryCoroutine(result)
        }
    }
}
