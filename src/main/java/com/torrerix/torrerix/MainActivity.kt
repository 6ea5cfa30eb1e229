/*
 * Hosts the Flutter engine and holds the state that every channel handler shares.
 * configureFlutterEngine registers a MethodRouter for each channel name, passing its list index as
 * the kind. Handlers read and write the public fields here: pending results that are answered once
 * and then nulled, binding flags and services set by connections, and the Bluetooth stream used
 * for raster printing. The bind, NFC and receiver methods wrap platform calls with the names and
 * flags kept in the companion.
 */
package com.torrerix.torrerix

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.IBinder
import app.torrerix.bridge.MethodRouter
import app.torrerix.bridge.NfcTagHandler
import app.torrerix.bridge.NyxPrinterService
import app.torrerix.bridge.PrinterServiceConnection
import app.torrerix.bridge.ScanEventReceiver
import app.torrerix.bridge.ScanServiceConnection
import app.torrerix.bridge.ScannerEventStreamHandler
import app.torrerix.bridge.booleanResultCoroutine
import app.torrerix.bridge.writePdfRaster
import com.dawn.java.ScanCallback
import com.dawn.java.ScanInterface
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import java.io.OutputStream
import logging.ErrorLogger
import recieptservice.com.recieptservice.PrinterInterface

/**
 * The app's start: registers one method channel per MethodRouter kind and the scanner event
 * channel, and holds the state the channel handlers share.
 */
class MainActivity : FlutterActivity() {
    /**
     * Matched in onRequestPermissionsResult to route the answer; if both codes were equal, the
     * first when branch would take every answer.
     */
    @JvmField var bluetoothPermissionRequestCode = 1001
    /**
     * Held until the permission answer arrives, then answered once with the grant outcome and
     * cleared, so a later answer with no pending request is dropped.
     */
    @JvmField var bluetoothPermissionResult: MethodChannel.Result? = null
    @JvmField var storagePermissionRequestCode = 1003
    @JvmField var storagePermissionResult: MethodChannel.Result? = null

    @JvmField var printerConnected = false
    /**
     * printPdfRaster needs this to be non-null; with no stream it returns false without opening
     * the file.
     */
    @JvmField var printerOutputStream: OutputStream? = null

    @JvmField var nyxBound = false
    @JvmField var printerBinder: IBinder? = null
    @JvmField var nyxPrinterService: NyxPrinterService? = null
    @JvmField var senraiseBound = false
    @JvmField var senraisePrinterService: PrinterInterface? = null

    @JvmField var nfcState = "idle"
    @JvmField var nfcPendingData: String? = null
    @JvmField var nfcPendingResult: MethodChannel.Result? = null
    @JvmField var nfcReadResult: MethodChannel.Result? = null
    @JvmField var nfcReadWriteResult: MethodChannel.Result? = null
    @JvmField var nfcReadWriteToken: String? = null

    @JvmField var dawnScannerInstalled = false
    @JvmField var dawnScannerBound = false
    @JvmField var scanInterface: ScanInterface? = null
    @JvmField var scanEventReceiver: ScanCallback = ScanEventReceiver(this)
    @JvmField var scannerEventSink: EventChannel.EventSink? = null
    @JvmField var scannerReceiverInstance: BroadcastReceiver? = null

    private val nfcTagHandler = NfcTagHandler(this)
    private val scanServiceConnection = ScanServiceConnection(this)
    private val printerServiceConnection = PrinterServiceConnection(this)
    /**
     * Sets printerBinder, nyxBound and nyxPrinterService together on connect and empties all three
     * on disconnect, so the three stay in step.
     */
    private val nyxServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            printerBinder = service
            nyxBound = true
            nyxPrinterService = NyxPrinterService(this@MainActivity)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            printerBinder = null
            nyxBound = false
            nyxPrinterService = null
        }
    }

    /** The device's NFC adapter, or null when it has none. */
    val nfcAdapter: NfcAdapter?
        get() = NfcAdapter.getDefaultAdapter(this)

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        val messenger = flutterEngine.dartExecutor.binaryMessenger
        // forEachIndexed makes each channel's position in METHOD_CHANNELS its MethodRouter kind:
        // app/printer is 0 and app/hw_scanner is 6, so reordering the list changes which handler
        // each channel reaches.
        METHOD_CHANNELS.forEachIndexed { kind, name -> MethodChannel(messenger, name).setMethodCallHandler(MethodRouter(this, kind)) }
        EventChannel(messenger, SCANNER_EVENTS).setStreamHandler(ScannerEventStreamHandler(this))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grant array, which the platform gives when the request is cancelled, counts as
        // refused, and a single denial among several permissions also refuses.
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        // when compares against the mutable code fields; an unknown code answers nothing.
        when (requestCode) {
            bluetoothPermissionRequestCode -> {
                bluetoothPermissionResult?.success(granted)
                bluetoothPermissionResult = null
            }
            storagePermissionRequestCode -> {
                storagePermissionResult?.success(granted)
                storagePermissionResult = null
            }
        }
    }

    suspend fun connectPrinter(mac: String, result: MethodChannel.Result) = booleanResultCoroutine(this, mac, result)

    /** Prints each page of the PDF at [path] as a raster image on the connected printer; false when none is connected. */
    fun printPdfRaster(path: String, width: Int, maxRows: Int, prefix: List<*>): Boolean {
        // The elvis return leaves before any file is opened, and errors from reading the PDF or
        // writing the stream propagate to the caller.
        writePdfRaster(printerOutputStream ?: return false, path, width, maxRows, prefix)
        return true
    }

    /**
     * Returns bindService's answer, true when the system found the service and began binding; the
     * connection callbacks fill the fields later.
     */
    fun bindNyxPrinter(): Boolean =
        bindService(Intent().setClassName(NYX_PACKAGE, NYX_SERVICE), nyxServiceConnection, Context.BIND_AUTO_CREATE)

    /**
     * Unlike bindNyxPrinter, this drops the bind result, so callers learn of success only through
     * printerServiceConnection.
     */
    fun bindSenraisePrinter() {
        bindService(Intent().setClassName(SENRAISE_PACKAGE, SENRAISE_SERVICE), printerServiceConnection, Context.BIND_AUTO_CREATE)
    }

    fun bindDawnScanner() {
        bindService(Intent().setClassName(DAWN_PACKAGE, DAWN_SERVICE), scanServiceConnection, Context.BIND_AUTO_CREATE)
    }

    fun enableNfcReader() {
        // Does nothing on a device with no adapter; tags found in reader mode go to nfcTagHandler.
        nfcAdapter?.enableReaderMode(this, nfcTagHandler, NFC_READER_FLAGS, null)
    }

    fun disableNfcReader() {
        nfcAdapter?.disableReaderMode(this)
    }

    fun unregisterScannerReceiver() {
        // Returns at once when no receiver is registered, so a second call does nothing.
        val receiver = scannerReceiverInstance ?: return
        try {
            // A failed unregister is logged rather than thrown, and the field is still cleared so
            // later calls skip it.
            unregisterReceiver(receiver)
        } catch (e: Exception) {
            ErrorLogger.log("HW scanner unregisterReceiver error: ", e.message, "TorreRix")
        }
        scannerReceiverInstance = null
    }

    companion object {
        /** Method channel names, in MethodRouter kind order; the last one is the hardware scanner. */
        val METHOD_CHANNELS = listOf("app/printer", "app/nyx_printer", "app/senraise_printer", "app/files", "app/ussd", "app/nfc", "app/hw_scanner")
        const val SCANNER_EVENTS = "app/scanner_events"
        const val NYX_PACKAGE = "net.nyx.printerservice"
        const val SENRAISE_PACKAGE = "recieptservice.com.recieptservice"
        const val DAWN_PACKAGE = "com.dawn.java"

        /** The vendor services' classes, which the bind methods name in their intents. */
        const val NYX_SERVICE = "$NYX_PACKAGE.print.PrinterService"
        const val SENRAISE_SERVICE = "$SENRAISE_PACKAGE.PrinterService"
        const val DAWN_SERVICE = "$DAWN_PACKAGE.ScanService"
        /**
         * Reader mode polls for NFC-A, -B, -F and -V tags; tags of other technologies are not
         * delivered.
         */
        private const val NFC_READER_FLAGS = NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or
            NfcAdapter.FLAG_READER_NFC_F or NfcAdapter.FLAG_READER_NFC_V
    }
}
