/*
 * Connects to a Bluetooth printer at the given address on the IO dispatcher, then replies to the
 * Flutter call with the returned value.
 */
package app.torrerix.bridge

import com.torrerix.torrerix.MainActivity
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun booleanResultCoroutine(self: MainActivity, address: String, result: MethodChannel.Result) {
    result.success(withContext(Dispatchers.IO) { connectBluetoothPrinter(address, self) })
}
