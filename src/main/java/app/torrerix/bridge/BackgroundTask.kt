/*
 * Runs one of two background jobs, chosen by the constructor that built it. The first renders
 * every page of a PDF file into PNG files in the activity's cache directory, then answers a
 * Flutter method call on the UI thread with their paths or with an error. The second, for an
 * Uploader, runs a critical section through the uploader's guard. It then logs and updates the
 * item's state when a network is connected, or schedules a retry, and always ends by calling the
 * completion callback. The untyped fields hold each mode's arguments and are cast back in run.
 */
package app.torrerix.bridge

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.ConnectivityManager
import android.os.ParcelFileDescriptor
import app.tasks.ResultTask
import com.torrerix.torrerix.MainActivity
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.io.FileOutputStream
import transport.Uploader
import transport.ScheduleNextAttempt
import eventcontext.EventContext
import guard.SynchronizationException
import camera.session.SessionTask

class BackgroundTask : Runnable {
    /**
     * 0 selects the PDF mode and 1 the upload mode; run treats any value other than 0 as the
     * upload mode.
     */
    val kind: Int
    val first: Any
    val second: Any
    /**
     * Page width in pixels in the PDF mode, the retry count in the upload mode.
     */
    val number: Int
    val third: Any

    constructor(path: String, width: Int, wrapper: MainActivity, result: MethodChannel.Result) {
        kind = 0
        first = path
        number = width
        second = wrapper
        third = result
    }

    constructor(parent: Uploader, item: EventContext, retryCount: Int, onComplete: Runnable) {
        kind = 1
        first = parent
        second = item
        number = retryCount
        third = onComplete
    }

    override fun run() {
        when (kind) {
            0 -> {
                val path = first as String
                val wrapper = second as MainActivity
                val result = third as MethodChannel.Result
                try {
                    val file = File(path)
                    val paths = mutableListOf<String>()
                    ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { pfd ->
                        PdfRenderer(pfd).use { renderer ->
                            val ts = System.currentTimeMillis()
                            for (i in 0 until renderer.pageCount) {
                                renderer.openPage(i).use { page ->
                                    val h = (number.toFloat() * page.height / page.width).toInt()
                                    val bitmap = Bitmap.createBitmap(number, h, Bitmap.Config.ARGB_8888)
                                    // Filling with white first means areas the page does not paint
                                    // are not left transparent in the PNG.
                                    bitmap.eraseColor(Color.WHITE)
                                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                                    val outFile = File(wrapper.cacheDir, "cuadre_pdf_${ts}_$i.png")
                                    FileOutputStream(outFile).use { out ->
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                                    }
                                    bitmap.recycle()
                                    paths.add(outFile.absolutePath)
                                }
                            }
                        }
                    }
                    // Replies on the UI thread with the PNG paths in page order.
                    wrapper.runOnUiThread(ResultTask(result, paths, 7))
                } catch (e: Exception) {
                    android.util.Log.e("TorreRix", "renderPdf error: ${e.message}")
                    wrapper.runOnUiThread(ScannerErrorTask(result, e))
                }
            }
            else -> {
                val parent = first as Uploader
                val item = second as EventContext
                val onComplete = third as Runnable

                val callback = parent.guard
                try {
                    val store = parent.eventStore
                    val task = SessionTask(store, 7)
                    callback.runCriticalSection(task)
                    // Connectivity is checked only after the session task has run inside the
                    // critical section.
                    val cm = parent.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val net = cm.getActiveNetworkInfo()
                    if (net != null && net.isConnected()) {
                        parent.logAndUpdateState(item, number)
                    } else {
                        val retryTask = ScheduleNextAttempt(parent, item, number)
                        callback.runCriticalSection(retryTask)
                    }
                } catch (e: SynchronizationException) {
                    // A failed critical section is handed back to the work scheduler with the
                    // retry count raised by one.
                    parent.workScheduler.schedule(item, number + 1, false)
                } finally {
                    // Runs whether the job succeeded, was rescheduled or threw.
                    onComplete.run()
                }
            }
        }
    }
}
