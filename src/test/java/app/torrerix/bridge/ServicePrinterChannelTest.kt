/*
 * Tests the "app/nyx_printer" and "app/senraise_printer" channels against the device objects that
 * installPrinterApp registers for each vendor package. A bound helper installs the package, binds,
 * and waits for the bound flag, because binding answers before the connection arrives. Each device
 * records every command in printed, and values queued in statuses become the answers of later
 * calls in turn; with none queued, calls answer 0. Tests cover availability, the exact field order
 * sent to each service, failure codes with no service, Senraise binding on demand, USB attach
 * detection and multi-line feeds.
 */
package app.torrerix.bridge

import com.torrerix.torrerix.MainActivity
import devices.NyxPrinterDevice
import devices.SenraisePrinterDevice
import android.hardware.usb.UsbManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.attachUsbDevice
import start.idleUntil
import start.installPrinterApp
import start.removeUsbService
import testing.Reply
import testing.call
import testing.startApp

@RunWith(RobolectricTestRunner::class)
class ServicePrinterChannelTest {
    /**
     * JUnit builds a new test instance for each test, so every test starts its own app.
     */
    private val app = startApp()

    /**
     * Both helpers return only the reply value; args is the optional argument map of the call.
     */
    private fun nyx(method: String, args: Map<String, Any?>? = null) = app.call("app/nyx_printer", method, args).value
    private fun senraise(method: String, args: Map<String, Any?>? = null) = app.call("app/senraise_printer", method, args).value

    private fun boundNyx(): NyxPrinterDevice {
        val device = installPrinterApp(MainActivity.NYX_PACKAGE) as NyxPrinterDevice
        assertEquals(true, nyx("bindService"))
        // bindService answers true at once, but commands only reach the device after nyxBound is
        // set by the connection.
        idleUntil { app.nyxBound }
        return device
    }

    private fun boundSenraise(): SenraisePrinterDevice {
        val device = installPrinterApp(MainActivity.SENRAISE_PACKAGE) as SenraisePrinterDevice
        // Binds directly through the activity rather than through a channel call.
        app.bindSenraisePrinter()
        idleUntil { app.senraiseBound }
        return device
    }

    @Test
    fun nyxIsAvailableWhenEitherVendorPackageIsInstalled() {
        assertEquals(false, nyx("isAvailable"))
        // Installing this package alone is enough for isAvailable to turn true.
        installPrinterApp("net.nyx.printerservice")
        assertEquals(true, nyx("isAvailable"))
    }

    @Test
    fun nyxBindServiceConnectsTheVendorService() {
        val device = boundNyx()
        // The binder the connection received is the device itself, so later calls land in its
        // printed list.
        assertSame(device, app.printerBinder)
        assertNotNull(app.nyxPrinterService)
    }

    @Test
    fun nyxPrintTextSendsTheFieldsInTheOrderTheServiceReadsThem() {
        val device = boundNyx()
        device.statuses += 3
        assertEquals(3, nyx("printText", mapOf("text" to "Hi", "textSize" to 30, "bold" to true, "align" to 2)))
        // The channel fills in the fields the args lack: format 1, scale 1.0x1.0, zero spacing and
        // padding, font 0 and a null path; style follows bold, 1 here and 0 in the next test.
        assertEquals(listOf("printText text=Hi format=1 size=30 bold=1 scale=1.0x1.0 spacing=0.0/0.0 padding=0/0 align=2 style=1 font=0 path=null"), device.printed)
    }

    @Test
    fun nyxOptionsIntCoroutineAnswersThePrintTextStatus() {
        val device = boundNyx()
        device.statuses += 3
        val reply = Reply()
        // The coroutine is called directly with text, size 30, bold false and align 1, and the
        // status goes to reply.
        runBlocking { optionsIntCoroutine(app, "Hi", 30, false, 1, reply) }
        assertEquals(3, reply.value)
        assertEquals(listOf("printText text=Hi format=1 size=30 bold=0 scale=1.0x1.0 spacing=0.0/0.0 padding=0/0 align=1 style=0 font=0 path=null"), device.printed)
    }

    @Test
    fun nyxPrintBarcodePaperOutAndEndAutoOutReachTheService() {
        val device = boundNyx()
        assertEquals(0, nyx("printBarcode", mapOf("content" to "123", "width" to 200, "height" to 50, "align" to 0, "textPosition" to 1)))
        assertEquals(0, nyx("paperOut", mapOf("px" to 120)))
        assertEquals(0, nyx("printEndAutoOut"))
        // The recorded barcode line puts height before width and adds type=1, in the order the
        // service reads them.
        assertEquals(listOf("printBarcode content=123 type=1 height=50 width=200 align=0", "paperOut 120", "printEndAutoOut"), device.printed)
    }

    @Test
    fun nyxGetStatusAnswersTheServiceStatus() {
        boundNyx().statuses += 240
        assertEquals(240, nyx("getStatus"))
    }

    @Test
    fun nyxWithoutServiceAnswersMinusOneAndStatusMinus99() {
        // Without binding, each print command answers -1 and getStatus answers -99; the method
        // name is the assert message.
        for (method in listOf("printText", "printBarcode", "printEndAutoOut", "paperOut")) assertEquals(method, -1, nyx(method))
        assertEquals(-99, nyx("getStatus"))
    }

    @Test
    fun senraiseWithoutServiceBindsAndAnswersMinusOneThenPrintsOnceBound() {
        val device = installPrinterApp(MainActivity.SENRAISE_PACKAGE) as SenraisePrinterDevice
        // With the package installed but nothing bound, isAvailable is false and beginWork starts
        // the binding and answers -1; once bound, the same call prints and answers 0.
        assertEquals(false, senraise("isAvailable"))
        assertEquals(-1, senraise("beginWork"))
        idleUntil { app.senraiseBound }
        assertEquals(true, senraise("isAvailable"))
        assertEquals(0, senraise("beginWork"))
        assertEquals(listOf("beginWork"), device.printed)
    }

    @Test
    fun senraisePrinterIsAttachedByIdsOrByAPrinterInterfaceOrWhenUsbFails() {
        // The shadow UsbManager lets the test attach and remove devices one at a time.
        val usb = shadowOf(app.getSystemService(UsbManager::class.java))
        assertEquals(false, senraise("isPrinterAttached"))
        // The Senraise ids with no printer interface, then another vendor's printer-class interface.
        for ((ids, interfaceClass) in listOf(0x19F5 to 0x5740 to null, 0x1234 to 0x2 to 7)) {
            val device = attachUsbDevice(app, ids.first, ids.second, interfaceClass)
            assertEquals(true, senraise("isPrinterAttached"))
            // Each device is removed before the next, so only one is attached per check.
            usb.removeUsbDevice(device)
        }
        // Vendor 0x19F5 with product 0x1 and interface class 3 matches neither rule, so the answer
        // is false.
        attachUsbDevice(app, 0x19F5, 0x1, 3)
        assertEquals(false, senraise("isPrinterAttached"))
        // With the USB service gone, the check answers true.
        removeUsbService(app)
        assertEquals(true, senraise("isPrinterAttached"))
    }

    @Test
    fun senraisePrintsTextWithAFloatSizeAndBarcodes() {
        val device = boundSenraise()
        assertEquals(0, senraise("printText", mapOf("text" to "Hi", "textSize" to 30.5, "bold" to true, "align" to 1)))
        // Queued after printText, so the 2 answers only the barcode call.
        device.statuses += 2
        assertEquals(2, senraise("printBarcode", mapOf("content" to "123", "symbology" to 8, "height" to 80, "width" to 3)))
        assertEquals(listOf("printText Hi size=30.5 typeface=0 bold=true align=1", "printBarcode 123 symbology=8 height=80 width=3"), device.printed)
    }

    @Test
    fun senraiseSendsWorkCutsAndPictures() {
        val device = boundSenraise()
        assertEquals(0, senraise("endWork"))
        assertEquals(0, senraise("cutPaper"))
        assertEquals(0, senraise("cutPaper", mapOf("partial" to false)))
        assertEquals(0, senraise("printPic", mapOf("bytes" to byteArrayOf(1, 2, 3))))
        // A cut with no partial argument sends a command that differs from partial=false only in
        // its third byte; the picture is recorded by its length.
        assertEquals(listOf("endWork", "epson 1D 56 42 00", "epson 1D 56 41 00", "picture 3 bytes"), device.printed)
    }

    @Test
    fun senraiseNextLineAnswersTheLastFailureOfItsLines() {
        val device = boundSenraise()
        // nextLine makes one service call per line and answers the last non-zero status, so -2, 0,
        // -3, 0 gives -3; two more lines with nothing queued give 0, zero lines make no call, and
        // 4 + 2 = 6 commands are recorded.
        device.statuses += listOf(-2, 0, -3, 0)
        assertEquals(-3, senraise("nextLine", mapOf("lines" to 4)))
        assertEquals(0, senraise("nextLine", mapOf("lines" to 2)))
        assertEquals(0, senraise("nextLine", mapOf("lines" to 0)))
        assertEquals(6, device.printed.size)
    }

    @Test
    fun senraiseGetModelAnswersTheDeviceModel() {
        // getModel answers the device model without any binding.
        assertEquals(android.os.Build.MODEL, senraise("getModel"))
    }
}
