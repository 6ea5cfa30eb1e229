// Stand-in for androidx.sqlite's SupportSQLiteOpenHelper.Callback: the schema version and its creation.
package G0;

import android.database.sqlite.SQLiteDatabase;

public abstract class ChannelCallback {
    public final int version;

    protected ChannelCallback(int version) {
        this.version = version;
    }

    public abstract void onCreate(SQLiteDatabase db);
}
