/*
 * Robolectric tests for the app/printer channel and for PDF rendering in app/files, run with
 * native graphics so PDF pages render to real bitmaps. A test printer is installed for a fixed MAC
 * and records every byte it receives. connect opens its socket, and writeBytes sends ints as
 * bytes. printPdfRaster sends an optional prefix and then each page as a one-bit-per-pixel raster.
 * Other cases swap the activity's output stream to watch chunking and write failures, and check
 * that permissions are answered at once or through the callback.
 */
package app.torrerix.bridge

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.graphics.BitmapFactory
import android.graphics.Color
import java.io.File
import java.io.IOException
import java.io.OutputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.installPrinter
import testing.call
import testing.startApp

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PrinterChannelTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own started app.
     */
    private val app = startApp()
    private val mac = "00:11:22:33:44:55"
    private val pdf = "examples/receipt.pdf"

    @Test
    fun permissionsAreAnsweredAtOnceWhenGrantedElseFromThePermissionCallback() {
        // The permissions are not granted yet, so the reply waits for the callback.
        val reply = app.call("app/printer", "requestPermissions")
        assertEquals(0, reply.answers)
        // One denied entry among the results, here the second of two, makes the answer false, and
        // the pending result field is then cleared.
        app.onRequestPermissionsResult(app.bluetoothPermissionRequestCode, arrayOf("a", "b"), intArrayOf(0, -1))
        assertEquals(false, reply.value)
        assertNull(app.bluetoothPermissionResult)
        // With both permissions granted beforehand, the call answers true at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        assertEquals(true, app.call("app/printer", "requestPermissions").value)
    }

    @Test
    fun connectsToAPairedPrinterWritesTheLowEightBitsAndDisconnects() {
        val printer = installPrinter(mac)
        assertEquals(true, app.call("app/printer", "connect", mapOf("mac" to mac)).value)
        assertEquals(true, app.call("app/printer", "isConnected").value)
        // Each int keeps only its low eight bits: 200 becomes -56, 256 becomes 0 and 511 becomes
        // -1 as signed bytes.
        assertEquals(true, app.call("app/printer", "writeBytes", mapOf("bytes" to listOf(27, 64, 200, 256, 511))).value)
        assertArrayEquals(byteArrayOf(27, 64, -56, 0, -1), printer.take())
        assertEquals(true, app.call("app/printer", "disconnect").value)
        assertEquals(false, app.call("app/printer", "isConnected").value)
        // After disconnect, writes answer false.
        assertEquals(false, app.call("app/printer", "writeBytes", mapOf("bytes" to listOf(1))).value)
    }

    @Test
    fun connectAnswersFalseWithTheAdapterOffOrWhenConnectThrows() {
        installPrinter(mac)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // With the adapter disabled, connect answers false before trying a socket.
        shadowOf(adapter).setEnabled(false)
        assertEquals(false, app.call("app/printer", "connect", mapOf("mac" to mac)).value)
        shadowOf(adapter).setEnabled(true)
        // A closed socket's connect throws.
        adapter.getRemoteDevice(mac).createRfcommSocketToServiceRecord(null).close()
        assertEquals(false, app.call("app/printer", "connect", mapOf("mac" to mac)).value)
        // The failed connect leaves printerConnected false.
        assertFalse(app.printerConnected)
    }

    @Test
    fun writesInFlushedChunksOf16384AndAWriteErrorDropsTheConnection() {
        val sizes = mutableListOf<Int>()
        // Records each chunk length, and records 0 for each flush. A single-byte write fails the
        // test, so data must go through the array write.
        app.printerOutputStream = object : OutputStream() {
            override fun write(b: Int) = throw AssertionError()
            override fun write(b: ByteArray, off: Int, len: Int) { sizes += len }
            override fun flush() { sizes += 0 }
        }
        assertEquals(true, app.call("app/printer", "writeBytes", mapOf("bytes" to List(40000) { 1 })).value)
        // 40000 bytes are sent as 16384 + 16384 + 7232, with a flush after each chunk.
        assertEquals(listOf(16384, 0, 16384, 0, 7232, 0), sizes)
        app.printerConnected = true
        // OutputStream's default array write loops over write(int), so the chunk write throws
        // here. The answer is then false, and the connection state and stream are dropped.
        app.printerOutputStream = object : OutputStream() { override fun write(b: Int) = throw IOException("gone") }
        assertEquals(false, app.call("app/printer", "writeBytes", mapOf("bytes" to listOf(1))).value)
        assertFalse(app.printerConnected)
        assertNull(app.printerOutputStream)
    }

    @Test
    fun printPdfRasterSendsThePrefixThenEachPageAsAGsV0Image() {
        val printer = installPrinter(mac)
        app.call("app/printer", "connect", mapOf("mac" to mac))
        // At a width of 200 pixels each raster row takes 25 bytes. maxRows caps each page's
        // height, and the prefix is sent before every page.
        val args = mapOf("path" to pdf, "width" to 200, "maxRows" to 120, "prefix" to listOf(27, 64))
        assertEquals(true, app.call("app/printer", "printPdfRaster", args).value)
        val bytes = printer.take()
        // Page one is 200x100 pt: a black block over the top half of its left 96 points.
        val first = byteArrayOf(27, 64, 0x1D, 0x76, 0x30, 0, 25, 0, 100, 0) + ByteArray(12) { -1 } + ByteArray(13)
        assertArrayEquals(first, bytes.copyOf(first.size))
        // Row 50 is the first row of the lower half, so it is all white.
        assertArrayEquals(ByteArray(25), bytes.copyOfRange(10 + 25 * 50, 10 + 25 * 51))
        // Page two (200x300 pt, a black band at top and bottom) is cut after 120 rows.
        val second = 10 + 25 * 100
        assertArrayEquals(byteArrayOf(27, 64, 0x1D, 0x76, 0x30, 0, 25, 0, 120, 0) + ByteArray(25) { -1 }, bytes.copyOfRange(second, second + 35))
        // The 300-row page stops at 120 rows, so the output ends there. The last kept row is white
        // because the bottom band lies past the cut.
        assertEquals(second + 10 + 25 * 120, bytes.size)
        assertArrayEquals(ByteArray(25), bytes.copyOfRange(bytes.size - 25, bytes.size))
    }

    @Test
    fun printPdfRasterAnswersFalseWhenNotConnectedOrTheFileIsUnreadable() {
        val args = mapOf("path" to pdf, "width" to 200, "maxRows" to 120)
        // Not connected, so the answer is false.
        assertEquals(false, app.call("app/printer", "printPdfRaster", args).value)
        installPrinter(mac)
        app.call("app/printer", "connect", mapOf("mac" to mac))
        // Connected, but a path that cannot be read also answers false.
        assertEquals(false, app.call("app/printer", "printPdfRaster", args + ("path" to "no/such.pdf")).value)
    }

    @Test
    fun renderPdfWritesEachPageAsAPngOfTheGivenWidth() {
        // renderPdf returns one PNG path per page, scaled to width 400. The 200x100 and 200x300
        // pages come out as 400x200 and 400x600.
        val paths = app.call("app/files", "renderPdf", mapOf("path" to pdf, "width" to 400)).value as List<*>
        val pages = paths.map { BitmapFactory.decodeFile(it as String) }
        assertEquals(listOf(400 to 200, 400 to 600), pages.map { it.width to it.height })
        // At double scale, (10,10) falls in the black block and (300,150) in the white lower half.
        assertEquals(listOf(Color.BLACK, Color.WHITE), listOf(pages[0].getPixel(10, 10), pages[0].getPixel(300, 150)))
    }

    @Test
    fun renderPdfOfABadFileAnswersRenderFailed() {
        val bad = File(app.cacheDir, "bad.pdf").apply { writeText("not a pdf") }
        // A file that is not a PDF answers the render_failed error code instead of a value.
        assertEquals("render_failed", app.call("app/files", "renderPdf", mapOf("path" to bad.path)).errorCode)
    }
}
