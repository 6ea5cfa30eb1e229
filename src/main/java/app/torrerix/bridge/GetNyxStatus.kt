/*
 * Reads the NYX printer status through a raw Binder transaction and returns the service's int, or
 * -1 when the service is unbound or any step throws.
 */
package app.torrerix.bridge

import logging.ErrorLogger
import com.torrerix.torrerix.MainActivity

suspend fun getNyxStatus(activity: MainActivity): Int = try {
    if (activity.nyxBound && activity.printerBinder != null) {
        val data = android.os.Parcel.obtain()
        val reply = android.os.Parcel.obtain()
        try {
            // The receiving stub checks this token before it reads any argument.
            data.writeInterfaceToken("net.nyx.printerservice.print.IPrinterService")
            (activity.printerBinder as android.os.IBinder)
                .transact(4, data, reply, 0)
            // Rethrows an exception the service wrote into the reply, which the catch below turns
            // into -1.
            reply.readException()
            reply.readInt()
        } finally { data.recycle(); reply.recycle() }
    } else -1
} catch (e: Exception) {
    ErrorLogger.log("NYX getStatus error: ", e.message, "TorreRix")
    -1
}
