/*
 * Prints a barcode through the NYX printer service by packing its data and layout into a Parcel
 * for transaction 9 and returning the service's int result. It returns -1 when the service is not
 * bound and -1005 when any step throws, including a service-side exception rethrown by
 * readException.
 */
package app.torrerix.bridge

import logging.ErrorLogger
import com.torrerix.torrerix.MainActivity

suspend fun nyxPrintBarcode(
    activity: MainActivity,
    barcodeData: String,
    barcodeType: Int,
    height: Int,
    width: Int,
    align: Int
): Int {
    return try {
        if (activity.nyxBound && activity.printerBinder != null) {
            val data = android.os.Parcel.obtain()
            val reply = android.os.Parcel.obtain()
            try {
                data.writeInterfaceToken("net.nyx.printerservice.print.IPrinterService")
                // The argument order is fixed as string, type, height, width and alignment,
                // because the service reads them back in this order, and swapping two ints would
                // silently change the barcode.
                data.writeString(barcodeData)
                data.writeInt(barcodeType)
                data.writeInt(height)
                data.writeInt(width)
                data.writeInt(align)
                
                // Transacción 9 del servicio de impresión
                (activity.printerBinder as android.os.IBinder)
                    .transact(9, data, reply, 0)
                reply.readException()
                reply.readInt()
            } finally { 
                data.recycle()
                reply.recycle() 
            }
        } else {
            -1
        }
    } catch (e: Exception) {
        ErrorLogger.log("NYX printBarcode error: ", e.message, "TorreRix")
        -1005
    }
}
