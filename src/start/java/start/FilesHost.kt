package start

import android.provider.BaseColumns
import android.provider.MediaStore
import android.view.WindowManager
import com.android.providers.media.MediaProvider
import com.torrerix.torrerix.MainActivity
import org.robolectric.Shadows.shadowOf

/** Installs the MediaStore provider stand-in that keeps what is saved to Downloads. */
fun installFiles() {
    MediaProvider.install()
}

/**
 * Row ids already printed, so each saved file is reported once, after the first line that follows
 * its saving.
 */
private val reportedRows = mutableSetOf<Long>()
private var screenKeptOn = false

/**
 * Prints what a person would see of the files and USSD channels: each file newly saved to Downloads (its URI,
 * folder and the size read back through the content resolver), each activity started (action, data, type) and
 * the keep-screen-on flag when it changes.
 */
val filesReporter: (MainActivity) -> Unit = { activity ->
    val resolver = activity.contentResolver
    resolver.query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, null, null, null, null)?.use { rows ->
        while (rows.moveToNext()) {
            val id = rows.getLong(rows.getColumnIndexOrThrow(BaseColumns._ID))
            if (!reportedRows.add(id)) continue
            val uri = MediaStore.Downloads.EXTERNAL_CONTENT_URI.buildUpon().appendPath(id.toString()).build()
            // Read back through the resolver, so this is what a reader of the URI gets; null when
            // no stream opens.
            val size = resolver.openInputStream(uri)?.use { it.readBytes().size }
            val place = rows.getString(rows.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH)) + "/" +
                rows.getString(rows.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME))
            println("saved $uri: $place, $size bytes")
        }
    }
    while (true) {
        // Drains every activity started since the last call, so each is printed once.
        val intent = shadowOf(activity).nextStartedActivity ?: break
        // A permission request shows up as a started activity carrying the requested names.
        val asked = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")
        if (asked != null) println("permission dialog: ${asked.joinToString()}")
        else println("activity started: ${intent.action} ${intent.data}" + (intent.type?.let { " type $it" } ?: ""))
    }
    val on = shadowOf(activity.window).getFlag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    if (on != screenKeptOn) println("screen kept on: $on")
    screenKeptOn = on
}
