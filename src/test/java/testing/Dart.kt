package testing

import com.torrerix.torrerix.MainActivity
import io.flutter.plugin.common.MethodChannel
import org.robolectric.Robolectric
import start.idleUntil

/** What the Dart side got back for one call. */
class Reply : MethodChannel.Result {
    /**
     * Volatile so the wait in call sees an answer written on another thread.
     */
    @Volatile var answers = 0
    var value: Any? = null
    var errorCode: String? = null
    var errorMessage: String? = null
    var notImplemented = false

    override fun success(result: Any?) { value = result; answers++ }
    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        this.errorCode = errorCode; this.errorMessage = errorMessage; answers++
    }
    override fun notImplemented() { notImplemented = true; answers++ }
}

fun startApp(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

/** A Dart-side call on [channel]; the main looper runs until the reply arrives (two seconds at most). */
fun MainActivity.call(channel: String, method: String, args: Map<String, Any?>? = null): Reply {
    val reply = Reply()
    flutterEngine.dartExecutor.binaryMessenger.invokeMethod(channel, method, args, reply)
    // The reply is delivered through the main looper, so the looper has to be run here or no
    // answer would ever come.
    idleUntil { reply.answers > 0 }
    return reply
}
