/*
 * Tests the SQLite EventStore and the tasks that read and write it, on a store built from a
 * DatabaseConfig for events.db and a StoreConfig whose first value, 5, is the batch limit. insert
 * writes rows directly, so tests control each row's name, priority and timestamp, while load and
 * the other ActionDispatcher calls run store operations selected by an int. The tests cover batch
 * loading by priority with metadata merged per event, deleting events and counting drops, the
 * upload task's cleanup, upload and reschedule paths, database options, and turning pigeon replies
 * into results or FlutterError.
 */
package camera.session

import transport.Uploader
import guard.SynchronizationException
import guard.SynchronizationGuard
import android.content.Context
import android.net.ConnectivityManager
import app.config.DatabaseConfig
import app.torrerix.bridge.BackgroundTask
import eventcontext.EventContext
import levels.Priority
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import persistence.EventStore
import persistence.PersistedEvent
import persistence.StoreConfig
import pigeon.FlutterError
import scheduling.EventUploader

@RunWith(RobolectricTestRunner::class)
class EventStoreTest {
    private val app = RuntimeEnvironment.getApplication()
    private val store = EventStore(DatabaseConfig(app, "events.db", EventStore.SCHEMA, false, false), StoreConfig(5, 86_400_000L))
    private val database = store.getDatabase()

    /**
     * Stores the priority as its ordinal and a one-byte payload, and returns the new row id.
     */
    private fun insert(name: String, priority: Priority, timestamp: Long = System.currentTimeMillis()): Long =
        database.compileStatement("INSERT INTO events (context_name, priority, timestamp_ms, payload) VALUES (?, ?, ?, ?)").run {
            bindString(1, name); bindLong(2, priority.ordinal.toLong()); bindLong(3, timestamp); bindBlob(4, byteArrayOf(1)); executeInsert()
        }

    /**
     * Named "cct" to match the rows the tests insert under that name.
     */
    private fun context(priority: Priority) = EventContext.builder().setName("cct").apply { this.priority = priority }.build()

    @Suppress("UNCHECKED_CAST")
    private fun load(priority: Priority) = ActionDispatcher(store, context(priority), 0).load(database) as List<PersistedEvent>

    private fun count(table: String) = database.rawQuery("SELECT COUNT(*) FROM $table", null).use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun loadFillsTheBatchByPriorityAndMergesMetadata() {
        assertEquals(listOf<PersistedEvent>(), load(Priority.DEFAULT))
        val own = List(3) { insert("cct", Priority.HIGHEST) }
        // A row under another name, which the "cct" load leaves out.
        insert("other", Priority.HIGHEST)
        List(3) { insert("cct", Priority.VERY_LOW) }
        val default = List(2) { insert("cct", Priority.DEFAULT) }
        // The repeated pair "a" to "1" merges into a single metadata entry.
        for ((name, value) in listOf("a" to "1", "b" to "2", "a" to "1")) {
            database.execSQL("INSERT INTO event_metadata (event_id, name, value) VALUES (?, ?, ?)", arrayOf(own[1], name, value))
        }
        val events = load(Priority.HIGHEST)
        // Batch 5: the three of its own priority, then DEFAULT tops up the two left; VERY_LOW gets none.
        assertEquals(own + default, events.map { it.id })
        assertEquals(mapOf("a" to "1", "b" to "2"), events[1].event.metadata)
        assertEquals(Priority.HIGHEST, events[1].context.priority)
        // Events with no metadata rows get empty maps.
        assertEquals(listOf(mapOf<String, String>(), mapOf()), listOf(events[0], events[4]).map { it.event.metadata })
    }

    @Test
    fun deleteEventsByIdOrRecordDrops() {
        val ids = List(3) { insert("cct", Priority.DEFAULT) }
        val uploader = EventUploader(store, store)
        // Kind 3 deletes the given events: none for an empty list, then only the two loaded ids.
        ActionDispatcher(uploader, listOf<PersistedEvent>(), 3).execute()
        assertEquals(3, count("events"))
        ActionDispatcher(uploader, load(Priority.DEFAULT).take(2), 3).execute()
        assertEquals(listOf(ids[2]), load(Priority.DEFAULT).map { it.id })

        ActionDispatcher(uploader, hashMapOf("src" to 3, "app" to 1), 4).execute()
        // Kind 4 adds to the existing drop count, so "src" reaches 3 + 2 = 5 while "app" has 1;
        // both rows store reason 5.
        ActionDispatcher(uploader, hashMapOf("src" to 2), 4).execute()
        val drops = database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped ORDER BY log_source", null)
            .use { c -> generateSequence { if (c.moveToNext()) listOf(c.getString(0), c.getInt(1), c.getInt(2)) else null }.toList() }
        assertEquals(listOf(listOf("app", 5, 1), listOf("src", 5, 5)), drops)
    }

    private inner class RecordingUploader(guard: SynchronizationGuard, val uploads: MutableList<Pair<EventContext, Int>>, scheduled: MutableList<List<Any>>) : Uploader() {
        /**
         * Reschedule requests are recorded as context, attempt and force instead of being run.
         */
        init { context = app; eventStore = store; this.guard = guard; workScheduler = Uploader.WorkScheduler { context, attempt, force -> scheduled.add(listOf(context, attempt, force)) } }
        override fun logAndUpdateState(context: EventContext, attempt: Int) { uploads.add(context to attempt) }
    }

    @Test
    fun uploadCleansUpThenUploadsOrRetries() {
        val fresh = insert("cct", Priority.DEFAULT)
        // Timestamp 0 makes this row the one cleanup removes, while the fresh row stays.
        insert("cct", Priority.DEFAULT, timestamp = 0)
        val item = EventContext.builder().setName("cct").build()
        val uploads = mutableListOf<Pair<EventContext, Int>>(); val scheduled = mutableListOf<List<Any>>()
        var completions = 0
        BackgroundTask(RecordingUploader(store, uploads, scheduled), item, 3) { completions++ }.run()
        assertEquals(listOf(fresh), load(Priority.DEFAULT).map { it.id })
        // The upload runs with the attempt number the task was given.
        assertEquals(listOf(item to 3), uploads)

        // With no active network the task reschedules with attempt 3 + 1 = 4 instead of uploading.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        BackgroundTask(RecordingUploader(store, uploads, scheduled), item, 3) { completions++ }.run()
        val locked = SynchronizationGuard { throw SynchronizationException("Timed out while trying to acquire the lock.") }
        // A guard that throws SynchronizationException also reschedules, with 6 + 1 = 7.
        BackgroundTask(RecordingUploader(locked, uploads, scheduled), item, 6) { completions++ }.run()
        assertEquals(listOf(listOf(item, 4, false), listOf(item, 7, false)), scheduled)
        assertEquals(1, uploads.size)
        // The completion runs once per task, so 3, even though only the first uploaded.
        assertEquals(3, completions)
    }

    @Test
    fun databaseConfigReachesTheOpenedDatabase() {
        // The fourth DatabaseConfig value, true here, turns on write-ahead logging.
        val opened = EventStore(DatabaseConfig(app, "wal.db", EventStore.SCHEMA, true, false), StoreConfig(1, 1)).getDatabase()
        assertEquals(app.getDatabasePath("wal.db").path, opened.path)
        assertTrue(opened.isWriteAheadLoggingEnabled)
        assertEquals(1, opened.version)
        opened.close()
    }

    @Test
    fun replyAnswersEachForm() {
        val results = mutableListOf<Result<Any?>>()
        // Kind 0 expects a value and kind 7 none; a three-element list gives a FlutterError from
        // code, message and details.
        fun reply(kind: Int, message: Any?) = ActionDispatcher({ r: Result<Any?> -> results.add(r) }, "dev.flutter.pigeon.api", kind).reply(message)
        reply(7, listOf("bad", "went wrong", "details"))
        reply(0, listOf("bad", "again", null))
        // With kind 7 a one-element list answers Unit, while with kind 0 it answers the element,
        // and a null element becomes "null-error".
        reply(7, listOf<Any?>(null))
        reply(0, listOf(true))
        reply(0, listOf(null))
        // A reply that is not a list becomes "channel-error" naming the channel.
        reply(0, "not a list")
        val errors = results.map { r -> r.exceptionOrNull()?.let { (it as FlutterError).run { listOf(code, message, details) } } ?: r.getOrNull() }
        assertEquals(listOf(listOf("bad", "went wrong", "details"), listOf("bad", "again", null), Unit, true,
            listOf("null-error", "Flutter api returned null value for non-null return value.", ""),
            listOf("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.api'.", "")), errors)
    }
}
