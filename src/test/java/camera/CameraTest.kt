/*
 * Robolectric tests of small camera pipeline pieces, most of them reached through a few
 * dispatchers: CallbackRunnable, ResultDispatchTask and ActionDispatcher, given a target, an
 * argument and an int that selects the action to run on that target. attach builds a
 * CallbackToFutureAdapter future but keeps its completer and the resolver's return value as a
 * label, so tests can complete or cancel it from outside and then read the outcome through
 * failure. Other checks cover resolution swapping for sensor rotation, flash state codes, screen
 * flash clearing logs, activity result delivery, torch requests, Camera2 session callbacks,
 * surface lists, renderer start-up and shader rebuilds when the input format changes.
 */
package camera

import activity.ActivityRegistry
import android.content.Intent
import android.content.IntentSender
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest.FLASH_MODE_OFF
import android.hardware.camera2.CaptureRequest.FLASH_MODE_TORCH
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Size
import android.view.Surface.ROTATION_0
import android.view.Surface.ROTATION_90
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.tasks.*
import app.tasks.CaptureResultData.FlashState
import app.torrerix.bridge.ResultDispatchTask
import camera.dispatch.CallbackHolder
import camera.dispatch.CallbackRunnable
import camera.session.ActionDispatcher
import camerax.*
import capture.*
import com.google.common.util.concurrent.ListenableFuture
import common.QueuedTask
import controls.ActiveStateControl
import effects.DualSurfaceProcessor
import errors.CanceledOperationException
import events.EventStreamHandler
import io.flutter.plugin.common.EventChannel
import java.util.concurrent.Executor
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicReference
import opengl.InputFormat
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowLog
import processing.DefaultSurfaceProcessor
import results.CallbackEntry
import results.ResultListener

/**
 * Typed with Any? so one alias fits completers of any result type; attach casts to it without a
 * check.
 */
private typealias Completer = CallbackToFutureAdapter.Completer<Any?>

/** A future whose completer is kept, with what [resolver] returned for it. */
private fun attach(resolver: (Completer) -> Any?): Triple<ListenableFuture<Any>, Completer, Any?> {
    var completer: Completer? = null
    var label: Any? = null
    @Suppress("UNCHECKED_CAST")
    val future = CallbackToFutureAdapter.getFuture<Any> { completer = it as Completer; label = resolver(it); "test" }
    return Triple(future, completer!!, label)
}

/**
 * Returns the cause of a failed future and null for a normal result; get blocks, so callers use it
 * on done futures, and a cancelled one throws out of it.
 */
private fun failure(future: ListenableFuture<*>): Throwable? = try { future.get(); null } catch (e: ExecutionException) { e.cause }

@RunWith(RobolectricTestRunner::class)
class CameraTest {
    /**
     * Runs each task on the calling thread, so queued work is finished before the next assert.
     */
    private val direct = Executor { it.run() }

    @Test
    fun targetResolutionSwapsOnQuarterTurnsOnly() {
        val target = Size(640, 480)
        fun adjust(sensor: Int, facing: Int, rotation: Int, size: Size?) =
            ResolutionAdjuster(CameraDetails(sensor, facing), null).adjustSize(ImageOutputSettings(rotation, mapOf(ImageOutputSettings.TARGET_RESOLUTION to size)))
        // A sensor at 90 with display ROTATION_0 is a quarter turn, so 640x480 becomes 480x640.
        assertEquals(Size(480, 640), adjust(90, 1, ROTATION_0, target))
        // Facing 1 with sensor 90 and display ROTATION_90 leaves no quarter-turn difference, so
        // the size is kept.
        assertEquals(target, adjust(90, 1, ROTATION_90, target))
        assertEquals(Size(480, 640), adjust(270, 0, ROTATION_0, target))
        // No target resolution in the settings gives null rather than a default size.
        assertNull(adjust(90, 1, ROTATION_0, null))
    }

    @Test
    fun imageInfoAndScreenFlashClear() {
        val tags = CaptureTags()
        val codes = FlashState.values().map { CameraInfoAdapter(CaptureResultData(it, tags, 42L)).flashState }
        // In enum declaration order the codes are 0, 2, 3, 1, so the code is not the ordinal.
        assertEquals(listOf(0, 2, 3, 1), codes)
        val info = CameraInfoAdapter(CaptureResultData(FlashState.READY, tags, 42L))
        assertEquals(listOf(tags, 42L, 0), listOf(info.tags, info.timestamp, info.rotationDegrees))

        val parent = ScreenFlashWrapper(null).apply { pending = true }
        // Completing a pending child also clears its parent's pending flag.
        ScreenFlashWrapper(parent).apply { pending = true }.completePendingClear()
        assertFalse(parent.pending)
        ScreenFlashWrapper(null).apply { pending = true }.completePendingClear()
        // This wrapper is not pending, so completing it only warns.
        ScreenFlashWrapper(parent).completePendingClear()
        // Keeps the text after the first ": " so the compared messages drop any prefix.
        val logged = ShadowLog.getLogsForTag("ScreenFlashWrapper").map { it.type to it.msg.substringAfter(": ") }
        // The parent, a root with nothing above it, logs too when it completes.
        val orphan = Log.ERROR to "screenFlash is null!"
        assertEquals(listOf(orphan, orphan, Log.WARN to "none pending!"), logged)
    }

    @Test
    fun resultDispatchTaskSinksOpensAndControls() {
        val sent = mutableListOf<Any?>()
        val handler = EventStreamHandler()
        // Nothing is listening yet, so this value is dropped rather than kept for later.
        ResultDispatchTask(handler, true, 1).run()
        handler.onListen(null, EventChannel.EventSink { sent.add(it) })
        ResultDispatchTask(handler, true, 1).run()
        assertEquals(listOf<Any?>(true), sent)

        // Kind 2 with true moves PENDING_OPEN or OPENING_WITH_ERROR to OPENING and with false
        // leaves them; OPENING stays as it is either way.
        val states = listOf(CameraState.PENDING_OPEN, CameraState.OPENING_WITH_ERROR, CameraState.OPENING).map { state ->
            listOf(true, false).map { flag -> CameraImpl().also { it.state = state; ResultDispatchTask(it, flag, 2).run() }.state }
        }
        val o = CameraState.OPENING
        assertEquals(listOf(listOf(o, CameraState.PENDING_OPEN), listOf(o, CameraState.OPENING_WITH_ERROR), listOf(o, o)), states)

        val control = ActiveStateControl().apply { cameraControl = CameraControlImpl(); executor = direct; pendingUpdate = true }
        val (waiting, completer) = attach { null }
        control.completer = completer
        ResultDispatchTask(control, true, 3).run()
        // Repeating kind 3 with true does not bump sessionUpdateId again, which stays 1.
        ResultDispatchTask(control, true, 3).run()
        assertTrue(waiting.isDone && !control.pendingUpdate)
        assertEquals(1L, control.cameraControl.sessionUpdateId)
        val (cancelled, second) = attach { null }
        control.completer = second
        // With false the waiting completer fails with CanceledOperationException and is cleared
        // from the control.
        ResultDispatchTask(control, false, 3).run()
        assertTrue(failure(cancelled) is CanceledOperationException)
        assertNull(control.completer)
    }

    @Test
    fun activityResultsAreDeliveredOnceOrKept() {
        val got = mutableListOf<Any?>()
        val registry = ActivityRegistry().apply {
            // Request code 7 maps to key "k", which has a callback and is marked launched.
            rcToKey[7] = "k"; keyToCallback["k"] = CallbackEntry(ResultListener { got.add(it) }); launchedKeys.add("k")
        }
        CallbackRunnable(registry, 7, ResultHolder("v"), 1).run()
        // The second result for the same code is not delivered.
        CallbackRunnable(registry, 7, ResultHolder("w"), 1).run()
        assertEquals(listOf<Any?>("v"), got)
        registry.keyToCallback.clear()
        // With no callback for the key, the result is kept in keyToResults under it.
        CallbackRunnable(registry, 7, ResultHolder("x"), 1).run()
        assertEquals("x", registry.keyToResults["k"])

        registry.keyToCallback["k"] = CallbackEntry(ResultListener { got.add(it) }); registry.launchedKeys.add("k")
        val error = IntentSender.SendIntentException("gone")
        // Kind 2 turns the send error into an Intent carrying the androidx intent-sender action
        // with the exception as an extra.
        CallbackRunnable(registry, 7, error, 2).run()
        val intent = got.last() as Intent
        assertEquals("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST", intent.action)
        assertSame(error, intent.getSerializableExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION"))
    }

    @Test
    fun eventsTorchAndCameraCallbacks() {
        val seen = mutableListOf<Any?>()
        val sink = object : EventSink {
            override fun onPayload(code: Int, payload: payloads.Payload?) { seen.add(code to payload) }
            override fun onUpdate(code: Int, update: Update?) { seen.add(code to update) }
        }
        val payload = payloads.Payload(); val update = Update()
        // Kinds 3 and 4 route the code to onPayload and onUpdate; kind 0 on a CallbackHolder hands
        // code and value to its target.
        CallbackRunnable(sink, 1, payload, 3).run()
        CallbackRunnable(sink, 2, update, 4).run()
        CallbackRunnable(CallbackHolder(camera.dispatch.CallbackTarget { code, value -> seen.add(code to value) }), 3, "x", 0).run()
        assertEquals(listOf(1 to payload, 2 to update, 3 to "x"), seen)

        val noFlash = attach { null }
        // Kind 5 fails with IllegalStateException when the controller has no flash unit.
        CallbackRunnable(FlashController(false, CameraControlImpl()), FLASH_MODE_TORCH, noFlash.second, 5).run()
        assertTrue(failure(noFlash.first) is IllegalStateException)
        val flash = FlashController(true, CameraControlImpl()).apply { torchState = FLASH_MODE_TORCH }
        val inactive = attach { null }
        // With a flash but inactive, the request is cancelled and torchState goes back to
        // FLASH_MODE_OFF.
        CallbackRunnable(flash, FLASH_MODE_TORCH, inactive.second, 5).run()
        assertTrue(failure(inactive.first) is CanceledOperationException)
        assertEquals(FLASH_MODE_OFF, flash.torchState)
        flash.isActive = true
        val first = attach { null }; val second = attach { null }
        CallbackRunnable(flash, FLASH_MODE_TORCH, first.second, 5).run()
        // While active, a newer request cancels the one still pending and takes its place, and the
        // torch mode reaches the camera control.
        CallbackRunnable(flash, FLASH_MODE_TORCH, second.second, 5).run()
        assertTrue(failure(first.first) is CanceledOperationException)
        assertTrue(flash.torchEnabled && flash.pendingTorchCompleter === second.second)
        assertEquals(listOf(FLASH_MODE_TORCH, FLASH_MODE_TORCH), listOf(flash.torchState, flash.cameraControl.torchMode))

        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(CameraManager::class.java)!!
        shadowOf(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        val main = Handler(Looper.getMainLooper())
        val callbacks = mutableListOf<Any>()
        val deviceCallback = object : CameraDevice.StateCallback() {
            override fun onOpened(camera: CameraDevice) { callbacks.add(camera) }
            override fun onDisconnected(camera: CameraDevice) {}
            override fun onError(camera: CameraDevice, error: Int) { callbacks.add("error $error") }
        }
        manager.openCamera("0", deviceCallback, main)
        // Opening and session creation call back on the main handler, so the looper is idled
        // before each result is taken.
        shadowOf(Looper.getMainLooper()).idle()
        val device = callbacks.removeAt(0) as CameraDevice
        device.createCaptureSession(listOf(), object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(session: CameraCaptureSession) { callbacks.add(session) }
            override fun onConfigureFailed(session: CameraCaptureSession) {}
        }, main)
        shadowOf(Looper.getMainLooper()).idle()
        val session = callbacks.removeAt(0) as CameraCaptureSession
        val captureCallback = object : CameraCaptureSession.CaptureCallback() {
            override fun onCaptureSequenceAborted(s: CameraCaptureSession, sequenceId: Int) { callbacks.add("aborted $sequenceId") }
        }
        // Kind 6 calls onCaptureSequenceAborted with the code as sequence id; kind 7 calls onError
        // with ERROR_CAMERA_DEVICE, whose value 4 is what is logged.
        CallbackRunnable(SessionCallbackHolder(captureCallback), 9, session, 6).run()
        CallbackRunnable(DeviceStateHolder(deviceCallback), CameraDevice.StateCallback.ERROR_CAMERA_DEVICE, device, 7).run()
        assertEquals(listOf("aborted 9", "error 4"), callbacks)
    }

    @Test
    fun dispatchAndSurfaceListApply() {
        val got = mutableListOf<Any?>()
        val task = QueuedTask(); val scheduled = ScheduledTask()
        // With kinds 0 and 2 the dispatched task itself is handed to the callback.
        ActionDispatcher(task, ResultCallback { got.add(it) }, 0).dispatch(null)
        ActionDispatcher(scheduled, ResultCallback { got.add(it) }, 2).dispatch(null)
        assertEquals(listOf<Any?>(task, scheduled), got)

        val surfaces = arrayListOf(Surface(), Surface(), Surface())
        fun apply(results: List<Any?>) = ActionDispatcher(SyncSession(), surfaces, 0).apply(results)
        // An empty result list fails with IllegalArgumentException.
        assertTrue(failure(apply(listOf())) is IllegalArgumentException)
        // Results with nulls at 1 and 2 fail naming surfaces[1], the first one whose result is
        // null.
        assertSame(surfaces[1], (failure(apply(listOf("a", null, null))) as SurfaceClosedException).surface)
        assertEquals(listOf("a", "b", "c"), apply(listOf("a", "b", "c")).get())

        val captureSession = CaptureSessionImpl(); val releaser = SurfaceReleaser()
        // Kind 10 releases the session, closes the releaser and answers the session's openFuture.
        val opening = ActionDispatcher(captureSession, releaser, 10).apply(null)
        assertTrue(captureSession.released && releaser.closed)
        assertSame(captureSession.openFuture, opening)
    }

    @Test
    fun completersAreAttachedPerKind() {
        val target = DynamicRange()
        val defaultProcessor = DefaultSurfaceProcessor(direct); val processor = DualSurfaceProcessor(direct)
        // Both processor kinds start their renderer in the completer, label it "Init GlRenderer"
        // and, on the direct executor, finish at once.
        for (init in listOf(attach { ActionDispatcher(defaultProcessor, target).attachCompleter(it) }, attach { ActionDispatcher(processor, target).attachCompleter(it) })) {
            assertEquals("Init GlRenderer", init.third)
            assertTrue(init.first.isDone)
        }
        assertTrue(defaultProcessor.renderer.initialized && processor.renderer.initialized)

        val queued = mutableListOf<Runnable>()
        var runs = 0
        // The executor only queues, so both blocks wait until the queue is run below.
        val block = attach { ActionDispatcher(Executor { queued.add(it) }, { ++runs }).attachCompleter(it) }
        val cancelled = attach { ActionDispatcher(Executor { queued.add(it) }, { ++runs }).attachCompleter(it) }
        assertEquals(Unit, block.third)
        cancelled.first.cancel(false)
        // The cancelled future's work is skipped, so runs reaches only 1 and the other future
        // completes with that count.
        queued.forEach { it.run() }
        assertEquals(1, block.first.get())
        assertEquals(1, runs)

        val focus = FocusController(direct); val action = FocusMeteringAction()
        // Kind 11 stores the action and completer on the focus controller and labels the work
        // "startFocusAndMetering".
        val metering = attach { ActionDispatcher(focus, action, 11).attachCompleter(it) }
        assertEquals("startFocusAndMetering", metering.third)
        assertTrue(focus.action === action && focus.completer === metering.second)

        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        val initializer = CameraInitializer(direct)
        // Kind 14 lists the camera ids from CameraManager, here only "0", and completes on the
        // direct executor.
        val cameraX = attach { ActionDispatcher(initializer, app, 14).attachCompleter(it) }
        assertEquals("CameraX initInternal", cameraX.third)
        assertTrue(cameraX.first.isDone && initializer.cameraIds.contentEquals(arrayOf("0")))

        val request = SurfaceRequest { true }; val slot = AtomicReference<Any?>()
        // Kind 0 puts the completer in the slot, and the label carries the request's hashCode.
        val recreation = attach { ActionDispatcher(request, slot, 0).attachCompleter(it) }
        assertEquals("SurfaceRequest-surface-recreation(${request.hashCode()})", recreation.third)
        assertSame(recreation.second, slot.get())
    }

    @Test
    fun settingsPickYuvAndRebuildShadersOnFormatChange() {
        val processor = DefaultSurfaceProcessor(direct)
        attach { ActionDispatcher(processor, DynamicRange()).attachCompleter(it) }
        val renderer = processor.renderer
        val initial = renderer.program
        // A SurfaceState(false) keeps the current program.
        ActionDispatcher(processor, SurfaceRequest { true }, 0).updateSettings(SurfaceState(false))
        assertSame(initial, renderer.program)
        // Switching to true selects YUV input and builds a new program; the same setting again
        // reuses it.
        ActionDispatcher(processor, SurfaceRequest { true }, 0).updateSettings(SurfaceState(true))
        assertEquals(InputFormat.YUV, renderer.inputFormat)
        val yuv = renderer.program
        assertNotSame(initial, yuv)
        ActionDispatcher(processor, SurfaceRequest { true }, 0).updateSettings(SurfaceState(true))
        assertSame(yuv, renderer.program)
        // A null state with this request resets the input format to DEFAULT.
        ActionDispatcher(processor, SurfaceRequest { false }, 0).updateSettings(null)
        assertEquals(InputFormat.DEFAULT, renderer.inputFormat)
    }
}
