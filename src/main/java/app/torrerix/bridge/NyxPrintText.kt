/*
 * Prints one text entry through the NYX printer service by writing the text and its format values
 * into a Parcel for transaction 7. It returns the service's int, -1 if unbound, or -1005 on any
 * error.
 */
package app.torrerix.bridge

import logging.ErrorLogger
import com.torrerix.torrerix.MainActivity

suspend fun nyxPrintText(activity: MainActivity, text: String, textSize: Int, bold: Boolean, alignment: Int): Int = try {
    if (activity.nyxBound && activity.printerBinder != null) {
        val data = android.os.Parcel.obtain()
        val reply = android.os.Parcel.obtain()
        try {
            data.writeInterfaceToken("net.nyx.printerservice.print.IPrinterService")
            // Texto y formato, en el orden en que los lee el servicio
            data.writeString(text)
            // The values written here are constants. Only the size, the alignment and the two bold
            // flags come from the caller.
            data.writeInt(1)
            data.writeInt(textSize)
            data.writeInt(if (bold) 1 else 0)
            data.writeFloat(1.0f)
            data.writeFloat(1.0f)
            data.writeFloat(0.0f)
            data.writeFloat(0.0f)
            data.writeInt(0)
            data.writeInt(0)
            data.writeInt(alignment)
            // bold is written a second time here, in a later position of the sequence.
            data.writeInt(if (bold) 1 else 0)
            data.writeInt(0)
            // A null string is still written, so this field keeps its place in the sequence.
            data.writeString(null)
            (activity.printerBinder as android.os.IBinder)
                .transact(7, data, reply, 0)
            reply.readException()
            reply.readInt()
        } finally { data.recycle(); reply.recycle() }
    } else -1
} catch (e: Exception) {
    ErrorLogger.log("NYX printText error: ", e.message, "TorreRix")
    -1005
}
