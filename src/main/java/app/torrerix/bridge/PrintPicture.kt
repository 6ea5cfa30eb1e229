/*
 * Decodes image bytes into a Bitmap, prints it on the Senraise printer, frees the bitmap, and
 * replies to Flutter on the main thread with success or error.
 */
package app.torrerix.bridge

import logging.ErrorLogger
import android.graphics.BitmapFactory
import com.torrerix.torrerix.MainActivity
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun printPicture(activity: MainActivity, imageBytes: ByteArray?, result: MethodChannel.Result) {
    try {
        if (imageBytes != null) {
            // decodeByteArray returns null for data it cannot decode. In that case, or with null
            // bytes, nothing prints, yet success is still sent.
            val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            if (bitmap != null) {
                activity.senraisePrinterService?.printBitmap(bitmap)
                // Frees the bitmap's pixel memory right after printing.
                bitmap.recycle()
            }
        }
        withContext(Dispatchers.Main) { ReplyPrintPictureOk(result) }
    } catch (e: Exception) {
        ErrorLogger.log("Senraise printPic error: ", e.message, "TorreRix")
        withContext(Dispatchers.Main) { ReplyPrintPictureError(result) }
    }
}
