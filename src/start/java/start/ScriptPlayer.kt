package start

import android.os.Looper
import android.util.Base64
import com.torrerix.torrerix.MainActivity
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start: builds MainActivity under Robolectric, as the device would, and plays the
 * script named by the `script` system property against it. Each line is a Dart-side call
 * (`channel`, `method`, `args`), a stream `listen`/`cancel`, or a host `event` (see HostEvents).
 * Every reply, error and stream event is printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScriptPlayer {
    @Test
    fun play() {
        val script = File(System.getProperty("script") ?: error("no script given: -Dscript=FILE"))
        // Device installers run before the activity is built, so its setup already sees them.
        DEVICES.forEach { it() }
        // Once setup returns the activity is resumed and its channels are registered.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val messenger = activity.flutterEngine.dartExecutor.binaryMessenger
        // Lines are trimmed first, so blank lines and indented lines starting with # are both
        // skipped.
        for (line in script.readLines().map(String::trim).filter { it.isNotEmpty() && !it.startsWith("#") }) {
            println("> $line")
            val json = JSONObject(line)
            when {
                json.has("channel") -> {
                    val reply = PrintingResult()
                    messenger.invokeMethod(json.getString("channel"), json.getString("method"), toJava(json.opt("args")), reply)
                    // Waits at most two seconds; a missing reply is printed, and the script goes
                    // on.
                    idleUntil { reply.answered }
                    if (!reply.answered) println("no reply (still pending)")
                }
                json.has("listen") -> if (!messenger.listen(json.getString("listen"), null, EventChannel.EventSink { println("event ${show(it)}") })) println("no stream handler")
                json.has("cancel") -> messenger.cancel(json.getString("cancel"), null)
                else -> {
                    val event = HOST_EVENTS[json.getString("event")] ?: error("unknown event in: $line")
                    event.apply(activity, json)
                    // Host events have no reply, so the looper runs the full two seconds to let
                    // background work finish.
                    idleUntil { false }
                }
            }
            // Reporters run after every line, whatever its kind.
            REPORTERS.forEach { it(activity) }
        }
    }

    private class PrintingResult : MethodChannel.Result {
        /**
         * Volatile because the reply may come from another thread while idleUntil polls it.
         */
        @Volatile var answered = false
        override fun success(result: Any?) = answer("success ${show(result)}")
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = answer("error $errorCode $errorMessage")
        override fun notImplemented() = answer("notImplemented")
        private fun answer(text: String) { println(text); answered = true }
    }
}

/** Runs the main looper until [done] or for at most two seconds of background work. */
fun idleUntil(done: () -> Boolean) {
    // Wall-clock deadline, since background threads run in real time while the main looper is
    // idled.
    val end = System.currentTimeMillis() + 2000
    do {
        shadowOf(Looper.getMainLooper()).idle()
        // Checked after each idle, so a reply posted to the main looper is seen in the same pass.
        if (done()) return
        Thread.sleep(20)
    } while (System.currentTimeMillis() < end)
}

/** Decodes a JSON value as Flutter's standard codec hands it to the platform side. */
fun toJava(value: Any?): Any? = when (value) {
    null, JSONObject.NULL -> null
    is JSONObject -> if (value.length() == 1 && value.has("base64")) Base64.decode(value.getString("base64"), Base64.DEFAULT)
        else value.keys().asSequence().associateWith { toJava(value.get(it)) }
    is JSONArray -> (0 until value.length()).map { toJava(value.get(it)) }
    else -> value
}

fun show(value: Any?): String = when (value) {
    is ByteArray -> "bytes[${value.size}] ${hex(value, 16)}"
    else -> value.toString()
}

/**
 * Upper-case two-digit bytes, cut at max with a trailing ...: bytes 01 02 03 with max 2 give "01
 * 02 ...".
 */
fun hex(bytes: ByteArray, max: Int) = bytes.take(max).joinToString(" ") { "%02X".format(it) } + if (bytes.size > max) " ..." else ""
