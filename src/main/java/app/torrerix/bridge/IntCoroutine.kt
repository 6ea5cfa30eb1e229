/*
 * Runs nyxPrintEndAutoOut on the IO dispatcher and sends its return value back as the Flutter
 * call's success reply.
 */
package app.torrerix.bridge

import com.torrerix.torrerix.MainActivity
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun intCoroutine(self: MainActivity, result: MethodChannel.Result) {
    result.success(withContext(Dispatchers.IO) { nyxPrintEndAutoOut(self) })
}
