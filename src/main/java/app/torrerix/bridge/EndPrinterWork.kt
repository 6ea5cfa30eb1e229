/*
 * Ends the Senraise printer's work session, then replies on the main thread, where Flutter expects
 * method channel results.
 */
package app.torrerix.bridge

import com.torrerix.torrerix.MainActivity
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun endPrinterWork(activity: MainActivity, result: MethodChannel.Result) {
    try {
        // When the service is null this call is skipped, but the caller still gets success.
        activity.senraisePrinterService?.endWork()
        withContext(Dispatchers.Main) { ReplyEndWorkOk(result) }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { ReplyEndWorkError(result) }
    }
}
