package start

import android.bluetooth.BluetoothAdapter
import android.graphics.BitmapFactory
import com.torrerix.torrerix.MainActivity
import java.io.ByteArrayOutputStream
import java.io.PipedOutputStream
import java.util.UUID
import org.robolectric.Shadows.shadowOf

/** What the Bluetooth printer has received over its socket, kept whole. */
class PrinterReceived : PipedOutputStream() {
    /**
     * Every write and take locks this buffer, so a take never sees half a write.
     */
    val bytes = ByteArrayOutputStream()
    override fun write(b: Int) = synchronized(bytes) { bytes.write(b) }
    override fun write(b: ByteArray, off: Int, len: Int) = synchronized(bytes) { bytes.write(b, off, len) }
    /**
     * Empties the buffer, so each report shows only the bytes since the previous one.
     */
    fun take(): ByteArray = synchronized(bytes) { bytes.toByteArray().also { bytes.reset() } }
}

/**
 * Pairs a Bluetooth printer at [mac] on Robolectric's Bluetooth shadows: the adapter is on, the
 * device is bonded, and what is written to its (Serial Port Profile) socket is kept.
 */
fun installPrinter(mac: String): PrinterReceived {
    val adapter = BluetoothAdapter.getDefaultAdapter()
    shadowOf(adapter).setEnabled(true)
    val device = adapter.getRemoteDevice(mac)
    // The bonded set is replaced by this one device.
    shadowOf(adapter).setBondedDevices(setOf(device))
    // The standard Serial Port Profile UUID.
    val socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))
    return PrinterReceived().also { shadowOf(socket).setOutputStream(it) }
}

private var printer: PrinterReceived? = null
/**
 * PNG paths already shown, so each file is reported once.
 */
private val pngsShown = mutableSetOf<String>()

val printerEvents: Map<String, HostEvent> = mapOf(
    // {"event":"printer","mac":"00:11:22:33:44:55"}: a Bluetooth receipt printer paired at that MAC, adapter on.
    "printer" to HostEvent { _, line -> printer = installPrinter(line.getString("mac")) },
    // {"event":"bluetooth","on":false}: the person turns the Bluetooth adapter off (or on).
    "bluetooth" to HostEvent { _, line -> shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(line.getBoolean("on")) },
)

/** Prints what the printer received since the last line, and the PNG files a renderPdf job wrote. */
val printerReporter: (MainActivity) -> Unit = {
    val received = printer?.take() ?: ByteArray(0)
    if (received.isNotEmpty()) println("printer received ${received.size} bytes: ${hex(received, 24)}")
    for (png in it.cacheDir.listFiles { file -> file.name.endsWith(".png") && pngsShown.add(file.path) }.orEmpty().sortedBy { it.name }) {
        // Decoded only to report the image's size.
        val size = BitmapFactory.decodeFile(png.path)
        println("png ${png.path} ${size.width}x${size.height}")
    }
}
