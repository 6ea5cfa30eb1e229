/*
 * Calls transaction 21 on the NYX printer service with no arguments and returns its int reply, or
 * -1 when unbound and -1005 on any exception.
 */
package app.torrerix.bridge

import logging.ErrorLogger
import com.torrerix.torrerix.MainActivity

suspend fun nyxPrintEndAutoOut(activity: MainActivity): Int = try {
    if (activity.nyxBound && activity.printerBinder != null) {
        val data = android.os.Parcel.obtain()
        val reply = android.os.Parcel.obtain()
        try {
            data.writeInterfaceToken("net.nyx.printerservice.print.IPrinterService")
            (activity.printerBinder as android.os.IBinder)
                .transact(21, data, reply, 0)
            reply.readException()
            // This value is read only after readException returns normally, so a service error
            // never comes back as a status.
            reply.readInt()
        } finally { data.recycle(); reply.recycle() }
    } else -1
} catch (e: Exception) {
    ErrorLogger.log("NYX printEndAutoOut error: ", e.message, "TorreRix")
    -1005
}
