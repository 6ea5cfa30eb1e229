/*
 * Robolectric tests of the hardware scanner bridge: the "app/hw_scanner" method channel and the
 * SCANNER_EVENTS event channel on a started app. One test installs ScanService and checks that
 * availability follows it, that the first start only binds, and that later scans reach the event
 * sink with empty ones left out. The other checks that listening registers one scan-action
 * broadcast receiver that forwards non-empty results, and that cancelling removes it.
 */
package app.torrerix.bridge

import android.content.Intent
import android.os.Looper
import com.dawn.java.ScanService
import com.torrerix.torrerix.MainActivity
import io.flutter.plugin.common.EventChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.call
import testing.startApp

@RunWith(RobolectricTestRunner::class)
class ScannerChannelTest {
    private val events = mutableListOf<Any?>()

    private fun MainActivity.listen() =
        flutterEngine.dartExecutor.binaryMessenger.listen(MainActivity.SCANNER_EVENTS, null, EventChannel.EventSink { events.add(it) })

    /**
     * Counts only receivers for the scan action, so 1 after listen and 0 after cancel show exactly
     * one receiver is added and then removed.
     */
    private fun MainActivity.scannerReceivers() =
        shadowOf(application).registeredReceivers.filter { it.intentFilter.hasAction("android.scanner.scan") }

    @Test
    fun dawnScannerBindsOnFirstStartAndPostsScansToTheEvents() {
        val app = startApp()
        assertEquals(false, app.call("app/hw_scanner", "isAvailable").value)
        val service = ScanService.install()
        assertEquals(true, app.call("app/hw_scanner", "isAvailable").value)
        app.listen()
        // The first start only binds: the connection arrives later, so startScan is skipped.
        assertEquals(true, app.call("app/hw_scanner", "start").value)
        assertTrue(app.dawnScannerBound)
        assertEquals(false, service.scanning)
        assertEquals(true, app.call("app/hw_scanner", "start").value)
        // Both scans are accepted by the service, but only the non-empty code reaches the sink.
        assertTrue(service.scan("7501234567890") && service.scan(""))
        // Events are posted to the main looper, so it must be idled before they are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Any?>("7501234567890"), events)
        assertEquals(true, app.call("app/hw_scanner", "stop").value)
        assertEquals(false, service.scanning)
    }

    @Test
    fun broadcastsReachTheSinkWhileListening() {
        val app = startApp()
        app.listen()
        assertEquals(1, app.scannerReceivers().size)
        for (result in listOf("ABC-1", "")) app.sendBroadcast(Intent("android.scanner.scan").putExtra("result", result))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Any?>("ABC-1"), events)
        // Cancelling through the messenger must unregister the receiver and clear the kept
        // receiver instance.
        app.flutterEngine.dartExecutor.binaryMessenger.cancel(MainActivity.SCANNER_EVENTS, null)
        assertEquals(0, app.scannerReceivers().size)
        assertNull(app.scannerReceiverInstance)
    }
}
