// Stand-in for datatransport's SQLiteEventStore: its schema, event queries, dropped-event counts and guard.
package persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteOpenHelper;
import app.config.DatabaseConfig;
import drops.DropReason;
import eventcontext.EventContext;
import guard.CriticalSection;
import guard.SynchronizationException;
import guard.SynchronizationGuard;
import java.util.ArrayList;
import java.util.HashMap;

public final class EventStore implements SynchronizationGuard {
    /** The plainest schema the queries need. */
    public static final DatabaseCallback SCHEMA = new DatabaseCallback(1) {
        @Override public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_name TEXT NOT NULL, priority INTEGER NOT NULL, timestamp_ms INTEGER NOT NULL, payload BLOB)");
            db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL)");
            db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
        }
    };

    public final StoreConfig config;
    private final SQLiteOpenHelper helper;

    /** Opens the database the configuration names, with its callback, WAL and downgrade settings. */
    public EventStore(DatabaseConfig databaseConfig, StoreConfig config) {
        this.config = config;
        DatabaseCallback callback = databaseConfig.getCallback();
        helper = new SQLiteOpenHelper(databaseConfig.getContext(), databaseConfig.getName(), null, callback.version) {
            @Override public void onCreate(SQLiteDatabase db) {
                callback.onCreate(db);
            }

            @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }

            @Override public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (!databaseConfig.getAllowDowngrade()) {
                    super.onDowngrade(db, oldVersion, newVersion);
                }
            }
        };
        helper.setWriteAheadLoggingEnabled(databaseConfig.getEnableWal());
    }

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    /** The context's events, oldest first, at most limit of them. */
    public ArrayList<Object> loadEvents(SQLiteDatabase db, EventContext context, int limit) {
        ArrayList<Object> events = new ArrayList<>();
        try (Cursor cursor = db.query("events", new String[] {"_id", "payload"}, "context_name = ? AND priority = ?",
                new String[] {context.name, String.valueOf(context.priority.ordinal())}, null, null, "_id", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                // Metadata stays empty here; datatransport's store also reads each event's
                // event_metadata rows into it.
                events.add(new PersistedEvent(cursor.getLong(0), context, new PersistedEvent.Event(cursor.getBlob(1), new HashMap<>())));
            }
        }
        return events;
    }

    /** "(id1,id2,...)" of the given events. */
    public static String toIdList(Iterable<?> events) {
        StringBuilder ids = new StringBuilder("(");
        for (Object event : events) {
            ids.append(ids.length() > 1 ? "," : "").append(((PersistedEvent) event).id);
        }
        return ids.append(')').toString();
    }

    public void recordDropped(long count, DropReason reason, String logSource) {
        Object[] key = {logSource, reason.ordinal()};
        SQLiteDatabase db = getDatabase();
        db.execSQL("INSERT OR IGNORE INTO log_event_dropped VALUES (?, ?, 0)", key);
        db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                new Object[] {count, logSource, reason.ordinal()});
    }

    /** Deletes the events older than the configured clean-up age; returns how many went. */
    public int cleanUp() {
        // Deletes without counting; datatransport's cleanUp also records the deleted events as
        // MESSAGE_TOO_OLD drops per log source.
        long oldest = System.currentTimeMillis() - config.eventCleanUpAge;
        return getDatabase().delete("events", "timestamp_ms < ?", new String[] {String.valueOf(oldest)});
    }

    /** Runs the critical section in one transaction; a locked database is a SynchronizationException. */
    @Override public Object runCriticalSection(CriticalSection criticalSection) {
        SQLiteDatabase db;
        try {
            db = getDatabase();
            db.beginTransaction();
        } catch (SQLiteDatabaseLockedException e) {
            throw new SynchronizationException("Timed out while trying to acquire the lock.");
        }
        try {
            Object result = criticalSection.execute();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
