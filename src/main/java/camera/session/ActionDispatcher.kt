/*
 * Bundles several unrelated callbacks in one class: the constructor stores two untyped operands
 * and a kind, and each interface method casts them to the types that method expects. The kind
 * picks the branch inside dispatch, apply, attachCompleter, reply and execute, while load and
 * updateSettings ignore it. An instance is therefore only meaningful for the methods that match
 * the operands it was built with. The work covers forwarding task results, checking or reopening
 * capture-session surfaces, reading and enriching stored event batches, handing future completers
 * to asynchronous setup work, decoding platform-channel replies, and deleting or counting stored
 * events.
 */
package camera.session

import processing.DefaultSurfaceProcessor
import app.tasks.DispatchTask
import app.tasks.ResultCallback
import app.tasks.ScheduledTask
import app.tasks.Surface
import app.tasks.SurfaceClosedException
import app.tasks.SurfaceReleaser
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.SystemClock
import androidx.concurrent.futures.CallbackToFutureAdapter
import executors.DirectExecutor
import executors.FlagRunnable
import io.flutter.plugin.common.BasicMessageChannel
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import logging.DebugLog
import capture.CaptureSessionImpl
import capture.FocusController
import capture.SyncSession
import camerax.CameraInitializer
import camerax.InitTask
import camerax.DynamicRange
import camerax.FocusMeteringAction
import camerax.SurfaceRequest
import camerax.SurfaceState
import com.google.common.util.concurrent.ListenableFuture
import common.QueuedTask
import drops.DropReason
import effects.DualSurfaceProcessor
import eventcontext.EventContext
import futures.FutureResult
import futures.FutureResults
import futures.Transform
import guard.CriticalSection
import levels.Priority
import opengl.GlChecks
import opengl.InputFormat
import persistence.EventLoader
import persistence.EventStore
import persistence.Metadata
import persistence.PersistedEvent
import persistence.StoreConfig
import pigeon.FlutterError
import scheduling.EventUploader
import scheduling.TaskAction

// Implements several callback interfaces at once; [kind] selects which bundled action runs.
class ActionDispatcher(
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : ResultCallback,
    CallbackToFutureAdapter.Resolver<Any?>,
    CriticalSection,
    EventLoader,
    BasicMessageChannel.Reply<Any?>,
    Transform {

    /**
     * Each typed constructor fixes kind: 1 for the default processor, 5 for the dual processor, 9
     * for an executor with a block. These are the kinds that attachCompleter handles for those
     * operands.
     */
    constructor(processor: DefaultSurfaceProcessor, target: DynamicRange) : this(processor, target, 1)

    constructor(processor: DualSurfaceProcessor, target: DynamicRange) : this(processor, target, 5)

    constructor(executor: Executor, block: () -> Any?) : this(executor, block, 9)

    override fun dispatch(result: app.tasks.Result?) {
        // Kind 0 casts first to a QueuedTask and every other kind to a ScheduledTask. Both pass
        // the task itself to second, and the incoming result is not used.
        when (kind) {
            0 -> {
                val task = first as QueuedTask
                val callback = second as ResultCallback
                callback.dispatch(task)
            }
            else -> {
                val task = first as ScheduledTask
                val callback = second as ResultCallback
                callback.dispatch(task)
            }
        }
    }

    override fun apply(input: Any?): ListenableFuture<*> {
        return when (kind) {
            10 -> {
                val session = first as CaptureSessionImpl
                val releaser = second as SurfaceReleaser
                // The session is released and the releaser closed before awaitOpen is called, and
                // that call's future is returned. The input is ignored.
                session.release()
                releaser.close()
                session.awaitOpen()
            }
            else -> {
                val syncSession = first as SyncSession?
                val surfaces = second as ArrayList<*>
                // Input is the list of fetched surfaces, matched by position with second, so a
                // null at index i is reported against surfaces[i].
                val result = input as List<*>?

                val TAG = "SyncCaptureSessionBase"
                DebugLog.log(TAG, "[$syncSession] getSurface done with results: $result")

                // A null input throws NullPointerException. An empty list yields a failed future
                // holding IllegalArgumentException.
                if (result!!.isEmpty()) {
                    val e = IllegalArgumentException("Unable to open capture session without surfaces")
                    FutureResult(e, 1)
                } else if (result.contains(null)) {
                    // Only the first null is reported. For example, [s0, null, null] produces an
                    // error that names surfaces[1].
                    val nullIdx = result.indexOf(null)
                    val captureFailedSurface = surfaces[nullIdx] as Surface
                    val error: Throwable = SurfaceClosedException("Surface closed", captureFailedSurface)
                    FutureResult(error, 1)
                } else {
                    FutureResults.immediateFuture(result)
                }
            }
        }
    }

    override fun load(db: Any?): Any? {
        val store = first as EventStore
        val context = second as EventContext
        val database = db as SQLiteDatabase
        val config: StoreConfig = store.config
        // Reads up to loadBatchSize events of the context's own priority first.
        val eventItems: ArrayList<Any?> = store.loadEvents(database, context, config.loadBatchSize)

        // Fill the rest of the batch with events of the other priorities
        for (priority in Priority.values()) {
            if (priority == context.priority) continue
            // With a batch size of 100 and 60 events loaded, the next priority may add up to 40.
            // Once nothing remains the loop stops, so priorities earlier in values() order are
            // served first.
            val remaining = config.loadBatchSize - eventItems.size
            if (remaining <= 0) break

            // The copy keeps the name and data and changes only the priority.
            val contextBuilder = EventContext.builder()
            contextBuilder.setName(context.name)
            contextBuilder.priority = priority
            contextBuilder.data = context.data

            val additionalEvents = store.loadEvents(database, contextBuilder.build(), remaining)
            eventItems.addAll(additionalEvents)
        }

        // Load metadata and embed into each event
        val metadataQuery = StringBuilder("event_id IN (")
        // Builds a comma-separated id list. For example, ids 4, 7 and 9 give "event_id IN
        // (4,7,9)".
        for(i in 0 until eventItems.size ) {
            metadataQuery.append((eventItems[i] as PersistedEvent).id)
            if (i < eventItems.size -1)
                metadataQuery.append(',')
        }
        metadataQuery.append(')')

        // Groups the metadata rows by event id.
        val metadata: MutableMap<Long, MutableSet<Metadata>> = HashMap()
        val cursor: Cursor? = database.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            metadataQuery.toString(), // selection
            null, null, null, null
        )

        try {
            // Column indexes 0, 1 and 2 follow the order event_id, name, value requested in the
            // query.
            while (cursor!!.moveToNext()) {
                val eventId = cursor.getLong(0);
                var entry = metadata.get(eventId)

                if (entry == null) {
                    entry = HashSet()
                    metadata[eventId] = entry
                }
                entry.add(Metadata(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            // Closes the cursor even when reading a row throws.
            cursor?.close()
        }

        // Events with no metadata stay as loaded. The others are rebuilt and replaced in place
        // through the list iterator, which keeps the list order.
        val iterator = eventItems.listIterator()
        while (iterator.hasNext()) {
            val existing = iterator.next() as PersistedEvent
            val eventId = existing.id
            if (!metadata.containsKey(eventId)) {
                continue
            }
            val builder = existing.event.toBuilder()
            for (meta in metadata[eventId]!!) {
                builder.addMetadata(meta.name, meta.value)
            }

            // The replacement keeps the id and context; only the event gains the metadata entries.
            iterator.set(PersistedEvent(eventId, existing.context, builder.build()))
        }

        return eventItems
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        // Each branch hands the completer to work that finishes later and returns a label string;
        // kind 9 returns Unit instead.
        return when (kind) {
            1 -> {
                val processor = first as DefaultSurfaceProcessor
                val target = second as DynamicRange
                // Kinds 1 and 5 differ only in the processor type. Both post a DispatchTask with
                // TaskAction(3).
                processor.post(DispatchTask(processor, target, completer), TaskAction(3))
                "Init GlRenderer"
            }
            5 -> {
                val processor = first as DualSurfaceProcessor
                val target = second as DynamicRange
                processor.post(DispatchTask(processor, target, completer), TaskAction(3))
                "Init GlRenderer"
            }
            9 -> {
                val executor = first as Executor
                val block = second as () -> Any?
                val cancelled = AtomicBoolean(false)
                // The same flag goes to the cancellation listener and to the task that runs the
                // block.
                completer.addCancellationListener(FlagRunnable(cancelled, 1), DirectExecutor.INSTANCE)
                executor.execute(DispatchTask(cancelled, completer, block))
                Unit
            }
            11 -> {
                val control = first as FocusController
                val action = second as FocusMeteringAction
                control.executor.execute(DispatchTask(control, completer, action, 21))
                "startFocusAndMetering"
            }
            14 -> {
                val initializer = first as CameraInitializer
                val context = second as Context
                val executor = initializer.executor
                // The start time is read before the init task is queued and is passed into
                // InitTask.
                val elapsedRealtime = SystemClock.elapsedRealtime()
                executor.execute(InitTask(initializer, context, executor, 1, completer, elapsedRealtime))
                "CameraX initInternal"
            }
            else -> {
                val request = first as SurfaceRequest
                val atomicReference = second as AtomicReference<Any?>
                // Every other kind starts no work. It only stores the completer in the reference,
                // so the holder of that reference can complete the future later.
                atomicReference.set(completer)
                "SurfaceRequest-surface-recreation(" + request.hashCode().toString() + ")"
            }
        }
    }

    override fun reply(o: Any?) {
        // First is the callback that receives the decoded Result, and second is the channel name
        // used in the connection-error message.
        val callback = first as (Result<Any?>) -> Unit
        val channelName = second as String?
        if (o is List<*>) {

            // Kind 7 expects no value. A list of one element or fewer succeeds with Unit, and a
            // longer list is read as error code, message and details.
            if (kind == 7) {
                if (o.size > 1) {
                    val code = o[0] as String
                    val message = o[1] as String
                    val details = o[2] as String?
                    val error = FlutterError(code, message, details)
                    callback.invoke(Result.failure(error))
                } else {
                    callback.invoke(Result.success(Unit))
                }
            } else {
                // Boolean reply
                if (o.size > 1) {
                    // For the other kinds, a longer list is also an error triple. A single element
                    // is the result value.
                    val code = o[0] as String
                    val message = o[1] as String
                    val details = o[2] as String?
                    val error = FlutterError(code, message, details)
                    callback.invoke(Result.failure(error))
                } else if (o[0] == null) {
                    // null-error branch
                    val error = FlutterError(
                        "null-error",
                        "Flutter api returned null value for non-null return value.",
                        ""
                    )
                    callback.invoke(Result.failure(error))
                } else {
                    // For example, a reply of [true] completes with Result.success(true).
                    val value = o[0] as Boolean
                    callback.invoke(Result.success(value))
                }
            }
        } else {
            // channel-error branch
            val msg = "Unable to establish connection on channel: '$channelName'."
            // Reached for any reply that is not a List, including null.
            val error = FlutterError("channel-error", msg, "")
            callback.invoke(Result.failure(error))
        }
    }

    override fun execute(): Any? {
        // Kind 3 deletes events; every other kind records dropped counts.
        if(kind == 3) {
            val uploader = this.first as EventUploader
            val events = this.second as Iterable<*>

            val store = uploader.eventStore as EventStore
            // The delete runs only when there is at least one event.
            if(events.iterator().hasNext()) {
                val query = "DELETE FROM events WHERE _id in ${EventStore.toIdList(events)}"
                store.getDatabase().compileStatement(query).execute()
            }
        }
        else {
            val uploader = this.first as EventUploader
            val droppedCounts = this.second as HashMap<*,*>
            // Each entry maps a String key to an Int count. The count is recorded as a Long with
            // DropReason.INVALID_PAYLOD.
            for(entry in droppedCounts.entries) {
                (uploader.metricsStore as EventStore).recordDropped((entry.value as Int).toLong(), DropReason.INVALID_PAYLOD, entry.key as String)
            }
        }

        // Both branches return null.
        return null
    }

    fun updateSettings(state: SurfaceState?) {
        // First is the processor and second the surface request; kind is ignored.
        val processor : DefaultSurfaceProcessor = this.first as DefaultSurfaceProcessor
        val request : SurfaceRequest =  this.second as SurfaceRequest
        // YUV is chosen only when the output spec supports it and state.yuvInput is set. State is
        // read only after that support check passes, so a null state throws only then.
        val format : InputFormat = if(request.outputSpec.supportsYuv() && state!!.yuvInput) InputFormat.YUV else InputFormat.DEFAULT

        val renderer = processor.renderer
        // Both checks run before any renderer state is changed.
        GlChecks.checkInitialized(renderer.initialized, true)
        GlChecks.checkGlThread(renderer.glThread)

        // Shaders are reapplied only when the format changes. Repeat calls with the same format do
        // nothing beyond the checks.
        if(renderer.inputFormat != format) {
            renderer.inputFormat = format
            renderer.applyShaders(renderer.shaderConfig);
        }
    }
}
