// Stand-in for datatransport's SQLiteEventStore.Function: work done with the open database.
package persistence;

public interface EventLoader {
    Object load(Object database);
}
