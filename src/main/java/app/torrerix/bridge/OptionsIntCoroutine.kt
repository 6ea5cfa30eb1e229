/*
 * Prints text with the given size, bold flag and alignment through nyxPrintText on the IO
 * dispatcher. The reply goes out only after the blocking call finishes.
 */
package app.torrerix.bridge

import com.torrerix.torrerix.MainActivity
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun optionsIntCoroutine(
    self: MainActivity,
    text: String,
    textSize: Int,
    bold: Boolean,
    alignment: Int,
    result: MethodChannel.Result
) {
    result.success(
        withContext(Dispatchers.IO) {
            nyxPrintText(
                self, text, textSize, bold, alignment
            )
        })
}
