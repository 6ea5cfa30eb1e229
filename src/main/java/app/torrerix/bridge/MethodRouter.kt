/*
 * Routes Flutter method-channel calls to Android-side features: a Bluetooth printer stream, two
 * printer services reached through activity fields, a hardware scanner, file saving and opening,
 * USSD dialing and NFC. One MethodRouter is built per channel, and its kind value fixes which
 * handler receives every call on that channel. Handlers keep no state of their own; they read and
 * write fields on MainActivity, such as streams, service references and stored pending results, so
 * the activity carries state between calls. Quick queries answer at once, while printing and file
 * work run on coroutines or threads and answer later through the UI thread. Permission and NFC
 * requests store the Result on the activity and leave it unanswered here.
 */
package app.torrerix.bridge

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.torrerix.torrerix.MainActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.ErrorLogger

/**
 * Handles method-channel calls from Dart; [kind] selects which channel this instance serves.
 * Any kind other than the known ones is the hardware scanner channel.
 */
class MethodRouter(
    val activity: MainActivity,
    val kind: Int,
) : MethodChannel.MethodCallHandler {

    /**
     * Entry point for every call on this channel; the dispatch is on the fixed kind and never on
     * the method name, so the same method name, for example "isAvailable", means different things
     * on different channels.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // The kind values come from the private companion constants 0 to 5. Any other integer, for
        // example 6 or -1, falls through to the scanner handler.
        when (kind) {
            KIND_PRINTER -> handlePrinter(call, result)
            KIND_NYX_PRINTER -> handleNyxPrinter(call, result)
            KIND_SENRAISE_PRINTER -> handleSenraisePrinter(call, result)
            KIND_FILES -> handleFiles(call, result)
            KIND_USSD -> handleUssd(call, result)
            KIND_NFC -> handleNfc(call, result)
            else -> handleHwScanner(call, result)
        }
    }

    /**
     * Answers with booleans for both success and failure, never with result.error, so Dart always
     * receives true or false for "start" and "stop".
     */
    private fun handleHwScanner(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "isAvailable" -> {
                // getPackageInfo throws NameNotFoundException when the package is missing, so the
                // catch turns "not installed" into false instead of a channel error.
                val installed = try {
                    activity.packageManager.getPackageInfo("com.dawn.java", 0); true
                } catch (e: Exception) { false }
                // Caches the answer on the activity, so other activity code can read the last
                // check without repeating the lookup.
                activity.dawnScannerInstalled = installed
                result.success(installed)
            }
            "start" -> try {
                // Binds only on the first start; a later start reuses the existing binding. When
                // scanInterface is still null, the safe call does nothing and the call still
                // reports true.
                if (!activity.dawnScannerBound) activity.bindDawnScanner()
                activity.scanInterface?.startScan()
                result.success(true)
            } catch (e: Exception) {
                // Errors are logged and reported as false so Dart sees an ordinary failure instead
                // of an exception.
                ErrorLogger.log("HW scanner start error: ", e.message, "TorreRix")
                result.success(false)
            }
            "stop" -> try {
                activity.scanInterface?.stoptScan()
                result.success(true)
            } catch (e: Exception) {
                ErrorLogger.log("HW scanner stop error: ", e.message, "TorreRix")
                result.success(false)
            }
            else -> result.notImplemented()
        }
    }

    /**
     * Serves the Bluetooth printer: permission checks, connection and raw byte output. The
     * connection state lives in printerOutputStream and printerConnected on the activity.
     */
    private fun handlePrinter(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "requestPermissions" -> {
                // Runtime Bluetooth connect and scan permissions exist only from API 31 (S); on
                // older releases no request is made and the call reports true.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val connect = ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT)
                    val scan = ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_SCAN)
                    if (connect == PackageManager.PERMISSION_GRANTED && scan == PackageManager.PERMISSION_GRANTED) {
                        result.success(true)
                    } else {
                        // The Result is stored before the request and this branch does not answer
                        // it, so the stored Result must still be answered later from the
                        // permission callback path.
                        activity.bluetoothPermissionResult = result
                        ActivityCompat.requestPermissions(
                            activity,
                            arrayOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN),
                            activity.bluetoothPermissionRequestCode
                        )
                    }
                } else result.success(true)
            }
            "connect" -> {
                // A missing "mac" becomes an empty string, which is passed on unchanged;
                // connectPrinter receives the Result and is responsible for answering it.
                val mac = call.argument<String>("mac") ?: ""
                // Runs on the main dispatcher, so connectPrinter is started on the UI thread.
                GlobalScope.launch(Dispatchers.Main) { activity.connectPrinter(mac, result) }
            }
            "writeBytes" -> {
                // Dart sends the bytes as a list of numbers. A missing list becomes empty, which
                // writes nothing but still reports true when a stream is open.
                val bytesList = call.argument<List<Number>>("bytes") ?: emptyList()
                var success = false
                if (activity.printerOutputStream != null) {
                    try {
                        // toByte keeps the low 8 bits, so a value such as 200 becomes the byte -56
                        // with the same bit pattern.
                        val bytes = ByteArray(bytesList.size) { bytesList[it].toByte() }
                        // Sends the data in pieces of at most 16384 bytes, with a flush after each
                        // piece. For example, 40000 bytes go out as 16384, 16384 and 7232.
                        val chunkSize = 16384
                        var offset = 0
                        // offset advances to end on each pass. The loop stops exactly at
                        // bytes.size, and for an empty array it never runs.
                        while (offset < bytes.size) {
                            val end = minOf(offset + chunkSize, bytes.size)
                            activity.printerOutputStream?.write(bytes, offset, end - offset)
                            activity.printerOutputStream?.flush()
                            offset = end
                        }
                        // Reached only if every chunk was written without an exception.
                        success = true
                    } catch (e: Exception) {
                        ErrorLogger.log("Write error: ", e.message, "TorreRix")
                        // On a write failure the connection is treated as lost: both fields are
                        // cleared, so "isConnected" reports false until a new connect.
                        activity.printerOutputStream = null
                        activity.printerConnected = false
                    }
                }
                // With no open stream, success stays false and nothing is attempted.
                result.success(success)
            }
            "disconnect" -> {
                // A close failure is only logged; the state below is cleared and true is returned
                // either way, so disconnect cannot fail from Dart's side.
                try { activity.printerOutputStream?.close() }
                catch (e: Exception) { ErrorLogger.log("Disconnect error: ", e.message, "TorreRix") }
                activity.printerOutputStream = null
                activity.printerConnected = false
                result.success(true)
            }
            "isConnected" -> result.success(activity.printerConnected && activity.printerOutputStream != null)
            "printPdfRaster" -> {
                // Defaults apply when Dart omits a value: width 1664, maxRows 2285, and an empty
                // prefix byte list.
                val path = call.argument<String>("path") ?: ""
                val width = call.argument<Int>("width") ?: 1664
                val maxRows = call.argument<Int>("maxRows") ?: 2285
                val prefix = call.argument<List<Number>>("prefix") ?: emptyList()
                // The raster print runs on a plain new thread, and PrintPdfRasterTask receives the
                // Result to answer when it finishes; nothing is answered here.
                Thread(PrintPdfRasterTask(activity, path, width, maxRows, prefix, result)).start()
            }
            else -> result.notImplemented()
        }
    }

    /**
     * Each print call reads nyxPrinterService at run time and answers -1 when it is null;
     * otherwise it answers with the status passed to the service callback.
     */
    private fun handleNyxPrinter(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "isAvailable" -> {
                // Checks two package names in order and returns true when either is installed; the
                // second lookup runs only when the first throws.
                val ok = try {
                    activity.packageManager.getPackageInfo("com.incar.printerservice", 0)
                    true
                } catch (e: Exception) {
                    try { activity.packageManager.getPackageInfo("net.nyx.printerservice", 0); true }
                    catch (e2: Exception) { false }
                }
                android.util.Log.i("TorreRix", "NYX isAvailable: $ok")
                result.success(ok)
            }
            "bindService" -> result.success(activity.bindNyxPrinter())
            "printText" -> {
                val text = call.argument<String>("text") ?: ""
                // Defaults: textSize 24, not bold, align 0.
                val size = call.argument<Int>("textSize") ?: 24
                val bold = call.argument<Boolean>("bold") ?: false
                val align = call.argument<Int>("align") ?: 0
                // The service reference is read inside the coroutine, so it reflects whatever the
                // activity holds when the coroutine runs, not when the call arrived.
                GlobalScope.launch(Dispatchers.Main) {
                    val svc = activity.nyxPrinterService
                    if (svc != null) {
                        // The literal 0 is passed through as given. The Result is answered only
                        // from onResult, so if the service never calls back, Dart's future stays
                        // pending.
                        svc.printText(text, size, 0, bold, align, object : IPrinterCallback.Stub() {
                            override fun onResult(status: Int, msg: String?) {
                                // onResult may arrive off the UI thread, and Flutter Results must
                                // be answered on the platform main thread, so the answer is posted
                                // with runOnUiThread.
                                activity.runOnUiThread { result.success(status) }
                            }
                        })
                    } else {
                        // -1 is the status Dart receives when no service reference is held.
                        activity.runOnUiThread { result.success(-1) }
                    }
                }
            }
            "printBarcode" -> {
                // Defaults: width 300, height 100, align 1 and textPosition 2, each passed through
                // to the service unchanged.
                val content = call.argument<String>("content") ?: ""
                val pixelWidth = call.argument<Int>("width") ?: 300
                val heightPx = call.argument<Int>("height") ?: 100
                val align = call.argument<Int>("align") ?: 1
                val htmFlag = call.argument<Int>("textPosition") ?: 2
                GlobalScope.launch(Dispatchers.Main) {
                    val svc = activity.nyxPrinterService
                    if (svc != null) {
                        svc.printBarcode(content, pixelWidth, heightPx, align, htmFlag, object : IPrinterCallback.Stub() {
                            override fun onResult(status: Int, msg: String?) {
                                activity.runOnUiThread { result.success(status) }
                            }
                        })
                    } else {
                        activity.runOnUiThread { result.success(-1) }
                    }
                }
            }
            "printEndAutoOut" -> {
                // Same pattern as printText: the answer is the callback status, or -1 with no
                // service.
                GlobalScope.launch(Dispatchers.Main) {
                    val svc = activity.nyxPrinterService
                    if (svc != null) {
                        svc.printEndAutoOut(object : IPrinterCallback.Stub() {
                            override fun onResult(status: Int, msg: String?) {
                                activity.runOnUiThread { result.success(status) }
                            }
                        })
                    } else {
                        activity.runOnUiThread { result.success(-1) }
                    }
                }
            }
            "paperOut" -> {
                // A missing "px" defaults to 80, passed through to paperOut unchanged.
                val px = call.argument<Int>("px") ?: 80
                GlobalScope.launch(Dispatchers.Main) {
                    val svc = activity.nyxPrinterService
                    if (svc != null) {
                        svc.paperOut(px, object : IPrinterCallback.Stub() {
                            override fun onResult(status: Int, msg: String?) {
                                activity.runOnUiThread { result.success(status) }
                            }
                        })
                    } else {
                        activity.runOnUiThread { result.success(-1) }
                    }
                }
            }
            "getStatus" -> {
                // Unlike the other calls, this reads the status synchronously from the service
                // instead of through a callback.
                GlobalScope.launch(Dispatchers.Main) {
                    val svc = activity.nyxPrinterService
                    // Answers -99 when the service is null, which Dart can tell apart from the -1
                    // used by the print calls.
                    val code = svc?.getPrinterStatus() ?: -99
                    activity.runOnUiThread { result.success(code) }
                }
            }
            else -> result.notImplemented()
        }
    }

    /**
     * Serves the printer reached through senraisePrinterService. Print work runs on
     * Dispatchers.IO, and the answer is posted back to the UI thread.
     */
    private fun handleSenraisePrinter(call: MethodCall, result: MethodChannel.Result) {
        // Read once for the guard below; the coroutines read the field again later, so they see
        // any reference set in the meantime.
        val service = activity.senraisePrinterService
        if (service == null &&
            call.method != "isAvailable" && call.method != "getModel" && call.method != "isPrinterAttached"
        ) {
            // Only the three query methods work without a service reference. Any other method
            // triggers a new bind attempt and answers -1 at once, so Dart must retry after the
            // bind completes.
            android.util.Log.w("TorreRix", "Senraise ${call.method}: servicio no enlazado, reintentando bind")
            // The bind is only started here; this call still answers -1 whatever the bind does.
            activity.bindSenraisePrinter()
            result.success(-1)
            return
        }
        when (call.method) {
            "isAvailable" -> {
                // True only when both the bound flag and the service reference are set.
                val ok = activity.senraiseBound && activity.senraisePrinterService != null
                android.util.Log.i("TorreRix", "Senraise isAvailable: $ok")
                result.success(ok)
            }
            "isPrinterAttached" -> {
                // Scans the attached USB devices and logs each one as vendorId:productId. It
                // returns true when any device matches the listed IDs or exposes an interface of
                // the USB printer class.
                val attached = try {
                    val usb = activity.getSystemService(Context.USB_SERVICE) as android.hardware.usb.UsbManager
                    val devices = usb.deviceList.values
                    // With no devices the summary is empty and the log shows the placeholder word
                    // instead.
                    val summary = devices.joinToString { "${it.vendorId}:${it.productId}" }
                    android.util.Log.i("TorreRix", "Senraise USB: ${if (summary.isEmpty()) "ninguno" else summary}")
                    devices.any {
                        // Senraise con ID conocido (19F5:5740)
                        if (it.vendorId == 0x19F5 && it.productId == 0x5740) return@any true
                        // O cualquier dispositivo con interfaz de clase 7 (Printer)
                        (0 until it.interfaceCount).any { i ->
                            it.getInterface(i).interfaceClass == android.hardware.usb.UsbConstants.USB_CLASS_PRINTER
                        }
                    }
                } catch (e: Exception) {
                    android.util.Log.w("TorreRix", "Senraise USB check error: ${e.message}")
                    // Any exception during the check is reported as attached (true), not as false.
                    true
                }
                result.success(attached)
            }
            "printText" -> {
                val text = call.argument<String>("text") ?: ""
                // textSize arrives as a Double from Dart, defaults to 24.0, and is narrowed to
                // Float for the service call.
                val textSize = call.argument<Double>("textSize") ?: 24.0
                val bold = call.argument<Boolean>("bold") ?: false
                val align = call.argument<Int>("align") ?: 0
                // Runs on the IO dispatcher, so the service call does not block the UI thread;
                // onResult posts the answer back.
                GlobalScope.launch(Dispatchers.IO) {
                    val svc = activity.senraisePrinterService
                    if (svc != null) {
                        svc.printText(text, textSize.toFloat(), 0, bold, align, object : IPrinterCallback.Stub() {
                            override fun onResult(status: Int, msg: String?) {
                                activity.runOnUiThread { result.success(status) }
                            }
                        })
                    } else {
                        activity.runOnUiThread { result.success(-1) }
                    }
                }
            }
            "printBarcode" -> {
                val content = call.argument<String>("content") ?: ""
                // Defaults: symbology 8, height 100, width 2, passed through unchanged.
                val symbology = call.argument<Int>("symbology") ?: 8
                val height = call.argument<Int>("height") ?: 100
                val width = call.argument<Int>("width") ?: 2
                GlobalScope.launch(Dispatchers.IO) {
                    val svc = activity.senraisePrinterService
                    if (svc != null) {
                        svc.printBarcode(content, symbology, height, width, object : IPrinterCallback.Stub() {
                            override fun onResult(status: Int, msg: String?) {
                                activity.runOnUiThread { result.success(status) }
                            }
                        })
                    } else {
                        activity.runOnUiThread { result.success(-1) }
                    }
                }
            }
            "beginWork" -> {
                // PrintRequestCallback answers the Result with the status on the UI thread; the
                // same object also reports -1 when the service reference is null at run time.
                val cb = PrintRequestCallback(result, activity)
                // The elvis branch runs only when senraisePrinterService is null inside the
                // coroutine; otherwise the service is expected to call cb.
                GlobalScope.launch(Dispatchers.IO) { activity.senraisePrinterService?.beginWork(cb) ?: cb.onResult(-1, null) }
            }
            "endWork" -> {
                val cb = PrintRequestCallback(result, activity)
                GlobalScope.launch(Dispatchers.IO) { activity.senraisePrinterService?.endWork(cb) ?: cb.onResult(-1, null) }
            }
            "cutPaper" -> {
                // Selects between two fixed command byte sequences; a partial cut is the default
                // when "partial" is missing.
                val partial = call.argument<Boolean>("partial") ?: true
                val cmd = if (partial) byteArrayOf(0x1D, 0x56, 0x42, 0x00)
                         else byteArrayOf(0x1D, 0x56, 0x41, 0x00)
                val cb = PrintRequestCallback(result, activity)
                // The command bytes go to the service unchanged through printEpsonData.
                GlobalScope.launch(Dispatchers.IO) { activity.senraisePrinterService?.printEpsonData(cmd, cb) ?: cb.onResult(-1, null) }
            }
            "nextLine" -> {
                // Prints the requested number of line feeds one at a time. A count of zero or less
                // skips the loop and answers 0.
                val lines = call.argument<Int>("lines") ?: 1
                val cb = PrintRequestCallback(result, activity)
                GlobalScope.launch(Dispatchers.IO) {
                    // status keeps the last non-zero code. For example, per-line results 0, 5, 0
                    // answer 5, and results 3, 0, 4 answer 4.
                    var status = 0
                    repeat(lines) {
                        val s = activity.senraisePrinterService?.nextLine() ?: -1
                        // A null service counts as -1 for that line.
                        if (s != 0) status = s
                    }
                    // Answers once after all lines, using the same UI-thread path as the
                    // callback-based calls.
                    cb.onResult(status, null)
                }
            }
            "printPic" -> {
                // A missing "bytes" argument stays null and is passed to printPic as null.
                val bytes = call.argument<ByteArray>("bytes")
                val cb = PrintRequestCallback(result, activity)
                GlobalScope.launch(Dispatchers.IO) { activity.senraisePrinterService?.printPic(bytes, cb) ?: cb.onResult(-1, null) }
            }
            "getModel" -> result.success(android.os.Build.MODEL)
            else -> result.notImplemented()
        }
    }

    /**
     * Serves file saving, opening and PDF rendering, plus two unrelated activity operations: a
     * microphone permission request and the keep-screen-on flag.
     */
    private fun handleFiles(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "saveToDownloads" -> {
                // Defaults: file name "archivo" and MIME type application/octet-stream when Dart
                // omits them.
                val srcPath = call.argument<String>("path") ?: ""
                val name = call.argument<String>("name") ?: "archivo"
                val mime = call.argument<String>("mime") ?: "application/octet-stream"
                try {
                    val src = File(srcPath)
                    // A missing source file answers with the error code "not_found", and the
                    // return skips the copy.
                    if (!src.exists()) { result.error("not_found", "Archivo no encontrado", null); return }
                    // From API 29 the file is written through MediaStore into Downloads/TorreRix,
                    // and a content URI is returned. Older releases copy directly into the public
                    // directory and return the absolute path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val values = android.content.ContentValues().apply {
                            put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, name)
                            put(android.provider.MediaStore.MediaColumns.MIME_TYPE, mime)
                            put(android.provider.MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/TorreRix")
                        }
                        // insert returns null when the row cannot be created, which becomes the
                        // "insert_failed" error below.
                        val uri = activity.contentResolver.insert(android.provider.MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                        if (uri != null) {
                            // Both streams are closed by use, even if the copy throws. The
                            // exception is then caught below as save_failed.
                            activity.contentResolver.openOutputStream(uri)?.use { out -> java.io.FileInputStream(src).use { it.copyTo(out) } }
                            result.success(uri.toString())
                        } else {
                            result.error("insert_failed", "No se pudo crear el archivo en Descargas", null)
                        }
                    } else {
                        // The TorreRix folder is created on demand under the public Downloads
                        // directory.
                        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "TorreRix")
                        if (!dir.exists()) dir.mkdirs()
                        val dest = File(dir, name)
                        // Kotlin's copyTo does not overwrite by default, so an existing file with
                        // the same name throws and is answered as save_failed.
                        src.copyTo(dest)
                        result.success(dest.absolutePath)
                    }
                } catch (e: Exception) {
                    android.util.Log.e("TorreRix", "saveToDownloads error: ${e.message}")
                    // Any failure in either branch becomes the error code save_failed with the
                    // exception message.
                    result.error("save_failed", e.message, null)
                }
            }
            "openUri" -> {
                val uriStr = call.argument<String>("uri") ?: ""
                val mime = call.argument<String>("mime") ?: "*/*"
                try {
                    val intent = android.content.Intent(android.content.Intent.ACTION_VIEW).apply {
                        setDataAndType(android.net.Uri.parse(uriStr), mime)
                        // FLAG_GRANT_READ_URI_PERMISSION lets the viewer read content URIs such as
                        // the one returned by saveToDownloads.
                        flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION
                    }
                    // When no app can handle the intent, startActivity throws, and the catch
                    // answers false.
                    activity.startActivity(intent)
                    result.success(true)
                } catch (e: Exception) { result.success(false) }
            }
            "renderPdf" -> {
                val path = call.argument<String>("path") ?: ""
                val width = call.argument<Int>("width") ?: 1600
                // Rendering runs on a new thread with a default width of 1600; BackgroundTask
                // receives the Result and answers it.
                Thread(BackgroundTask(path, width, activity, result)).start()
            }
            "requestMicPermission" -> {
                // Answers true only when already granted; otherwise the request is made and the
                // Result is left for the permission callback path.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) result.success(true)
                else {
                    // The Result is stored in storagePermissionResult and the request uses
                    // storagePermissionRequestCode, so the permission callback path must look
                    // there for it.
                    activity.storagePermissionResult = result
                    ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO), activity.storagePermissionRequestCode)
                }
            }
            "keepScreenOn" -> {
                val on = call.argument<Boolean>("on") ?: false
                // The flag belongs to this activity's window, so it lasts only while that window
                // is showing.
                if (on) { activity.window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) }
                else { activity.window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) }
                result.success(true)
            }
            else -> result.notImplemented()
        }
    }

    /**
     * Only "dial" is handled; every other method on this channel answers notImplemented.
     */
    private fun handleUssd(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "dial") {
            val code = call.argument<String>("code") ?: ""
            try {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // When the permission is missing, the request is made with request code 1002
                    // and the call answers false at once. It does not dial after the grant, so
                    // Dart must call again.
                    ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CALL_PHONE), 1002)
                    result.success(false)
                } else {
                    val callIntent = android.content.Intent(android.content.Intent.ACTION_CALL).apply {
                        // "#" is encoded as %23 because a raw "#" would start a URI fragment. For
                        // example, *123# becomes tel:*123%23.
                        data = android.net.Uri.parse("tel:${code.replace("#", "%23")}")
                    }
                    activity.startActivity(callIntent)
                    result.success(true)
                }
            } catch (e: Exception) {
                ErrorLogger.log("USSD dial error: ", e.message, "TorreRix")
                result.success(false)
            }
        } else result.notImplemented()
    }

    /**
     * Starting calls set nfcState and store the Result on the activity, then enable the reader;
     * the tag-handling code in the activity is left to answer the stored Result.
     */
    private fun handleNfc(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "isAvailable" -> result.success(activity.nfcAdapter != null && activity.nfcAdapter?.isEnabled == true)
            "stop" -> {
                // Stop disables the reader and clears every stored mode, token and Result, so no
                // earlier request is answered after this.
                activity.disableNfcReader()
                activity.nfcState = "idle"
                activity.nfcReadResult = null
                activity.nfcPendingResult = null
                activity.nfcPendingData = null
                activity.nfcReadWriteResult = null
                activity.nfcReadWriteToken = null
                result.success(true)
            }
            "startReading" -> if (activity.nfcAdapter?.isEnabled != true) {
                // isEnabled != true also covers a null adapter, so a device without NFC gets this
                // map instead of a crash.
                result.success(mapOf("success" to false, "error" to "NFC no disponible o desactivado"))
            } else {
                // Assigning nfcReadResult replaces any Result stored by an earlier startReading.
                activity.nfcState = "read"
                activity.nfcReadResult = result
                activity.enableNfcReader()
            }
            "startWriting" -> {
                val token = call.argument<String>("token") ?: ""
                // An empty or missing token is refused before the adapter check, so Dart gets the
                // empty-token error even when NFC is off.
                if (token.isEmpty()) {
                    result.success(mapOf("success" to false, "error" to "Token vacio"))
                } else if (activity.nfcAdapter?.isEnabled != true) {
                    result.success(mapOf("success" to false, "error" to "NFC no disponible o desactivado"))
                } else {
                    // The token waits in nfcPendingData until a tag is handled by the activity.
                    activity.nfcState = "write"
                    activity.nfcPendingData = token
                    activity.nfcPendingResult = result
                    activity.enableNfcReader()
                }
            }
            "readAndWrite" -> {
                // Same validation order as startWriting: token first, then adapter.
                val token = call.argument<String>("token") ?: ""
                if (token.isEmpty()) {
                    result.success(mapOf("success" to false, "error" to "Token vacio"))
                } else if (activity.nfcAdapter?.isEnabled != true) {
                    result.success(mapOf("success" to false, "error" to "NFC no disponible o desactivado"))
                } else {
                    // Uses its own token and Result fields, separate from the write-only mode.
                    activity.nfcState = "readwrite"
                    activity.nfcReadWriteToken = token
                    activity.nfcReadWriteResult = result
                    activity.enableNfcReader()
                }
            }
            else -> result.notImplemented()
        }
    }

    /**
     * Channel kind codes passed into the constructor; values outside 0 to 5 select the scanner
     * handler.
     */
    private companion object {
        const val KIND_PRINTER = 0
        const val KIND_NYX_PRINTER = 1
        const val KIND_SENRAISE_PRINTER = 2
        const val KIND_FILES = 3
        const val KIND_USSD = 4
        const val KIND_NFC = 5
    }

}

/**
 * Adapts the service callback to a Flutter Result. The status is posted to the UI thread and msg
 * is ignored. It is also called directly with -1 when no service is present.
 */
private class PrintRequestCallback(
    private val result: MethodChannel.Result,
    private val activity: MainActivity,
) : IPrinterCallback.Stub() {
    /**
     * Flutter Results must be answered on the platform main thread, so the status is posted there
     * whatever thread the service calls back on.
     */
    override fun onResult(status: Int, msg: String?) {
        activity.runOnUiThread { result.success(status) }
    }
}
