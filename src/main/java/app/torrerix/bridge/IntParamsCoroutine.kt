/*
 * Prints a barcode through nyxPrintBarcode on the IO dispatcher, passing the data, type, size and
 * alignment unchanged. The reply is sent after withContext returns, so it runs on the caller's
 * dispatcher, not the IO pool.
 */
package app.torrerix.bridge

import com.torrerix.torrerix.MainActivity
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun intParamsCoroutine(
    self: MainActivity,
    barcodeData: String,
    barcodeType: Int,
    height: Int,
    width: Int,
    align: Int,
    result: MethodChannel.Result
) {
    result.success(withContext(Dispatchers.IO) {
        nyxPrintBarcode(
            self,
            barcodeData,
            barcodeType,
            height,
            width,
            align
        )
    })
}
