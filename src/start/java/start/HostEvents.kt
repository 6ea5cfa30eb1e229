package start

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import org.robolectric.RuntimeEnvironment
import com.torrerix.torrerix.MainActivity
import java.io.File
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

/** What a person or a device does to the running app, named by a script line's `event`. */
fun interface HostEvent {
    fun apply(activity: MainActivity, line: JSONObject)
}

/**
 * The last request answered, compared by identity, so a later permission event does not answer the
 * same request again.
 */
private var answeredRequest: Any? = null

/** Each device area adds its events to this map. */
val HOST_EVENTS: Map<String, HostEvent> = mapOf(
    // {"event":"permission","names":[...],"granted":true}: the person answers the permission
    // dialog; the activity gets the answer for the request it has pending, if any.
    "permission" to HostEvent { activity, line ->
        val names = (toJava(line.getJSONArray("names")) as List<*>).map { it.toString() }.toTypedArray()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Changed at the application level first so that checkSelfPermission below reflects the
        // answer.
        if (line.getBoolean("granted")) app.grantPermissions(*names) else app.denyPermissions(*names)
        val request = shadowOf(activity).lastRequestedPermission
        // With no new request pending, the event only changes the granted set.
        if (request == null || request === answeredRequest) return@HostEvent
        answeredRequest = request
        // Answered as the system does, as the permission dialog's result, so that the activity may ask again.
        val results = request.requestedPermissions.map { activity.checkSelfPermission(it) }.toIntArray()
        shadowOf(activity).receiveResult(activity.packageManager.buildRequestPermissionsIntent(request.requestedPermissions), Activity.RESULT_OK,
            Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results))
    },
    // {"event":"file","path":"/tmp/x.pdf","from":"examples/sample.pdf"} or with "text": a file on disk.
    "file" to HostEvent { _, line ->
        val target = File(line.getString("path")).apply { parentFile?.mkdirs() }
        // An existing target is overwritten; without from, text is required and getString throws
        // when it is missing.
        if (line.has("from")) File(line.getString("from")).copyTo(target, true) else target.writeText(line.getString("text"))
        println("file ${target.path} (${target.length()} bytes)")
    },
) + printerEvents + servicePrinterEvents + nfcEvents

/** Each device area may add a reporter that prints what its device got after each script line. */
val REPORTERS: List<(MainActivity) -> Unit> = listOf(printerReporter, servicePrinterReporter, filesReporter)

/** Each device area may add an installer of its device stand-ins, run before the app starts. */
val DEVICES: List<() -> Unit> = listOf(::installFiles)
