package start

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.IBinder
import com.torrerix.torrerix.MainActivity
import devices.NyxPrinterDevice
import devices.SenraisePrinterDevice
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl

/**
 * A printer vendor's app installed: its package and, for the NYX and Senraise services, the
 * stand-in binder that bindService hands over for the service's component. Returns that binder.
 */
fun installPrinterApp(packageName: String): IBinder? {
    val application = RuntimeEnvironment.getApplication()
    // Every name is installed as a package, so package checks succeed even when no service binder
    // follows.
    shadowOf(application.packageManager).installPackage(PackageInfo().also { it.packageName = packageName })
    // Only the NYX and Senraise packages get a bound service; any other package returns null after
    // being installed.
    val (service, binder) = when (packageName) {
        MainActivity.NYX_PACKAGE -> MainActivity.NYX_SERVICE to NyxPrinterDevice()
        MainActivity.SENRAISE_PACKAGE -> MainActivity.SENRAISE_SERVICE to SenraisePrinterDevice()
        else -> return null
    }
    val component = ComponentName(packageName, service)
    // An intent naming this component then binds to this binder instead of starting a service.
    shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(Intent().setComponent(component), component, binder)
    // Kept by package so printerStatus can queue codes on it; installing the same package again
    // replaces it.
    installedPrinters[packageName] = binder
    return binder
}

private val installedPrinters = mutableMapOf<String, IBinder>()

/** A USB device plugged in, with one interface of [interfaceClass] (none when null). */
fun attachUsbDevice(activity: MainActivity, vendorId: Int, productId: Int, interfaceClass: Int?): UsbDevice {
    val configuration = UsbConfiguration(1, "config", 0, 0)
    // listOfNotNull leaves the list empty for a null class, giving a device with no interfaces.
    configuration.setInterfaces(listOfNotNull(interfaceClass?.let { UsbInterface(0, 0, "interface", it, 0, 0) }).toTypedArray())
    // Decimal ids in the device name: 6645 and 22336 give /dev/bus/usb/6645/22336.
    val device = UsbDevice.Builder("/dev/bus/usb/$vendorId/$productId", vendorId, productId, 0, 0, 0, "vendor", "device", "1.0",
        arrayOf(configuration), "serial", false, false, false, false, false).build(IUsbSerialReader.Default())
    // Added with permission already granted, so the app needs no USB permission request.
    shadowOf(activity.getSystemService(Context.USB_SERVICE) as UsbManager).addOrUpdateUsbDevice(device, true)
    return device
}

/** The activity's USB service gone, so that listing USB devices fails. */
fun removeUsbService(activity: MainActivity) =
    Shadow.extract<ShadowContextImpl>(activity.baseContext).removeSystemService(Context.USB_SERVICE)

val servicePrinterEvents: Map<String, HostEvent> = mapOf(
    // {"event":"printerApp","package":"net.nyx.printerservice"}: a printer vendor's app is installed
    // (also "com.incar.printerservice" and "recieptservice.com.recieptservice").
    "printerApp" to HostEvent { _, line ->
        val service = installPrinterApp(line.getString("package"))
        println("installed ${line.getString("package")}${if (service != null) " with its printer service" else ""}")
    },
    // {"event":"printerStatus","package":"net.nyx.printerservice","statuses":[240]}: the codes the
    // installed printer service answers next, in turn.
    "printerStatus" to HostEvent { _, line ->
        val statuses = (toJava(line.getJSONArray("statuses")) as List<*>).map { (it as Number).toInt() }
        // Codes are appended to those queued; a package without a service binder is ignored
        // silently.
        when (val printer = installedPrinters[line.getString("package")]) {
            is NyxPrinterDevice -> printer.statuses += statuses
            is SenraisePrinterDevice -> printer.statuses += statuses
        }
    },
    // {"event":"usbDevice","vendorId":6645,"productId":22336,"interfaceClass":7}: a USB device is
    // plugged in (interfaceClass may be left out: a device with no interface).
    "usbDevice" to HostEvent { activity, line ->
        val device = attachUsbDevice(activity, line.getInt("vendorId"), line.getInt("productId"), if (line.has("interfaceClass")) line.getInt("interfaceClass") else null)
        // Ids print as four hex digits: vendor 6645 and product 22336 show as 19F5:5740.
        println("usb device %04X:%04X attached, %d interface(s)".format(device.vendorId, device.productId, device.interfaceCount))
    },
)

/** Prints what the bound printers printed since the last line. */
val servicePrinterReporter: (MainActivity) -> Unit = { activity ->
    (activity.printerBinder as? NyxPrinterDevice)?.let { report("nyx", it.printed) }
    (activity.senraisePrinterService as? SenraisePrinterDevice)?.let { report("senraise", it.printed) }
}

/**
 * Locked on the list itself, so printing and clearing are one step against any writer locking it
 * too.
 */
private fun report(printer: String, printed: MutableList<String>) = synchronized(printed) {
    // trimEnd drops trailing newlines and spaces before printing.
    printed.forEach { println("$printer printed: ${it.trimEnd()}") }
    printed.clear()
}
