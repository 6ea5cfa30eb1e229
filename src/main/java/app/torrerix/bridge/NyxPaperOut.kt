/*
 * Sends a paper-out request with a mode to the NYX printer service over Binder and returns its int
 * reply, with -1 meaning unbound and -1005 meaning an exception was caught.
 */
package app.torrerix.bridge

import logging.ErrorLogger
import com.torrerix.torrerix.MainActivity

suspend fun nyxPaperOut(activity: MainActivity, mode: Int): Int = try {
    if (activity.nyxBound && activity.printerBinder != null) {
        val data = android.os.Parcel.obtain()
        val reply = android.os.Parcel.obtain()
        try {
            data.writeInterfaceToken("net.nyx.printerservice.print.IPrinterService")
            // The mode must follow the token, in the order the service reads its single argument.
            data.writeInt(mode)
            (activity.printerBinder as android.os.IBinder)
                .transact(5, data, reply, 0)
            reply.readException()
            reply.readInt()
        } finally { data.recycle(); reply.recycle() }
    } else -1
} catch (e: Exception) {
    ErrorLogger.log("NYX paperOut error: ", e.message, "TorreRix")
    -1005
}
