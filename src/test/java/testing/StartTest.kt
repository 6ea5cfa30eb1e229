/*
 * Starts MainActivity under Robolectric and checks its channel setup: each name in METHOD_CHANNELS
 * answers an unknown method exactly once, an unlisted channel reports not implemented, and
 * SCANNER_EVENTS accepts a listener.
 */
package testing

import com.torrerix.torrerix.MainActivity
import io.flutter.plugin.common.EventChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun everyChannelIsRegisteredAndUnknownOnesAreNotImplemented() {
        val app = startApp()
        // Every channel answers; the Senraise one answers -1 while its service is not bound.
        for (channel in MainActivity.METHOD_CHANNELS) assertEquals(channel, 1, app.call(channel, "noSuchMethod").answers)
        assertTrue(app.call("app/none", "x").notImplemented)
        assertTrue(app.flutterEngine.dartExecutor.binaryMessenger.listen(MainActivity.SCANNER_EVENTS, null, EventChannel.EventSink { }))
    }
}
