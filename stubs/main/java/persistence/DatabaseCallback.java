// Stand-in for androidx.sqlite's SupportSQLiteOpenHelper.Callback: the schema version and its creation.
package persistence;

import android.database.sqlite.SQLiteDatabase;

public abstract class DatabaseCallback {
    public final int version;

    protected DatabaseCallback(int version) {
        this.version = version;
    }

    public abstract void onCreate(SQLiteDatabase db);
}
