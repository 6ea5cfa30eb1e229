/*
 * Robolectric tests for the app/files and app/ussd channel methods. Each method is called through
 * startApp().call with a name and an argument map, and is judged by the reply's value or
 * errorCode. saveToDownloads runs against an installed media provider, and then against one whose
 * insert returns null. openUri, requestMicPermission, keepScreenOn and the USSD dial are checked
 * through the activities, permission requests and window flags the shadows record. A permission is
 * answered at once when already granted, and otherwise later through onRequestPermissionsResult.
 */
package app.torrerix.bridge

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.WindowManager
import com.android.providers.media.MediaProvider
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import testing.call
import testing.startApp

@RunWith(RobolectricTestRunner::class)
class FilesChannelTest {
    /**
     * A small file in the app cache used as the save source. Its bytes are compared with what the
     * media store returns.
     */
    private val source = File(RuntimeEnvironment.getApplication().cacheDir, "report.pdf").apply { writeBytes(byteArrayOf(37, 80, 68, 70, 1, 2)) }

    /**
     * Starts a fresh app for each call and returns the reply, so errorCode can be read from it.
     */
    private fun save(path: String) = startApp().call("app/files", "saveToDownloads", mapOf("path" to path, "name" to "report.pdf", "mime" to "application/pdf"))

    @Test
    fun saveToDownloadsWritesThroughMediaStoreIntoTheAppFolder() {
        MediaProvider.install()
        val app = startApp()
        // The reply value is the inserted content URI as a string.
        val uri = Uri.parse(app.call("app/files", "saveToDownloads", mapOf("path" to source.path, "name" to "report.pdf", "mime" to "application/pdf")).value as String)
        // The URI must lie under the Downloads collection and hold the source bytes, with the
        // relative path and MIME type read back by query.
        assertTrue(uri.toString().startsWith(MediaStore.Downloads.EXTERNAL_CONTENT_URI.toString()))
        assertArrayEquals(source.readBytes(), app.contentResolver.openInputStream(uri)!!.readBytes())
        app.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.MIME_TYPE), null, null, null)!!.use {
            it.moveToFirst()
            assertEquals("Download/TorreRix", it.getString(0))
            assertEquals("application/pdf", it.getString(1))
        }
    }

    @Test
    fun saveToDownloadsErrors() {
        MediaProvider.install()
        // Suffixing the path names a file that does not exist, which answers not_found.
        assertEquals("not_found", save(source.path + ".missing").errorCode)
        // A directory exists but cannot be read as a file.
        assertEquals("save_failed", save(source.parent!!).errorCode)
        // Registering this provider replaces the MediaStore authority. Its insert returns null, so
        // a readable source now answers insert_failed.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, object : ContentProvider() {
            override fun onCreate() = true
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?) = null
            override fun getType(uri: Uri) = null
            override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
            override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        })
        assertEquals("insert_failed", save(source.path).errorCode)
    }

    @Test
    fun openUriStartsAViewerOrAnswersFalse() {
        val app = startApp()
        val args = mapOf("uri" to "content://media/external/downloads/1", "mime" to "application/pdf")
        // The value is true once the view intent has been started.
        assertEquals(true, app.call("app/files", "openUri", args).value)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("content://media/external/downloads/1", intent.dataString)
        assertEquals("application/pdf", intent.type)
        // The flags are exactly NEW_TASK and the read-URI grant, so the viewer can open the
        // content URI in a task of its own.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.flags)
        // No app on the device can view it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        // With activity checking on, the unresolved view intent fails to start, and the method
        // answers false instead of throwing.
        assertEquals(false, app.call("app/files", "openUri", args).value)
    }

    @Test
    fun micPermissionIsAskedAndAnsweredFromTheCallback() {
        val app = startApp()
        // Without the permission the call stays pending, with zero answers until the permission
        // callback arrives.
        val reply = app.call("app/files", "requestMicPermission")
        assertEquals(0, reply.answers)
        val request = shadowOf(app).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions)
        // A result of -1, denied, for the request's own code answers the pending reply with false.
        app.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
        assertEquals(false, reply.value)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Once the permission is granted, the call answers true at once.
        assertEquals(true, app.call("app/files", "requestMicPermission").value)
    }

    @Test
    fun keepScreenOnSetsAndClearsTheWindowFlag() {
        val app = startApp()
        val flag = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        // true adds FLAG_KEEP_SCREEN_ON to the window, and false clears it.
        app.call("app/files", "keepScreenOn", mapOf("on" to true))
        assertTrue(shadowOf(app.window).getFlag(flag))
        app.call("app/files", "keepScreenOn", mapOf("on" to false))
        assertEquals(false, shadowOf(app.window).getFlag(flag))
    }

    @Test
    fun ussdDialAsksForCallPhoneThenCallsWithHashEncoded() {
        val app = startApp()
        // Without CALL_PHONE the dial answers false at once and asks for the permission.
        assertEquals(false, app.call("app/ussd", "dial", mapOf("code" to "*100#")).value)
        assertArrayEquals(arrayOf(Manifest.permission.CALL_PHONE), shadowOf(app).lastRequestedPermission.requestedPermissions)
        // Only the permission dialog was started, no call.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).nextStartedActivity.action)
        // Nothing else was started, so no call intent went out.
        assertEquals(null, shadowOf(app).nextStartedActivity)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        assertEquals(true, app.call("app/ussd", "dial", mapOf("code" to "*100#")).value)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, intent.action)
        // The # is sent as %23 in the tel URI, so it is not taken as a fragment. The
        // scheme-specific part decodes it back to *100#.
        assertEquals("tel:*100%23", intent.dataString)
        assertEquals("*100#", intent.data!!.schemeSpecificPart)
    }
}
