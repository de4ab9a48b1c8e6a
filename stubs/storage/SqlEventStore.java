// Stand-in for the transport runtime's SQLite event store: events, dropped-event counts and the last metrics upload time, on android.database.sqlite.
package storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import metrics.DropReason;

public final class SqlEventStore extends SQLiteOpenHelper implements EventRepository, MetricsRepository {
    public final Clock clock;
    public final StoreConfig config;

    /** A null name keeps the database in memory. */
    public SqlEventStore(Context context, String name, Clock clock, StoreConfig config) {
        super(context, name, null, 1);
        this.clock = clock;
        this.config = config;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The runtime's events table also has columns such as the payload and its backend context;
        // here only the transport name and the timestamp exist.
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)");
        db.execSQL("INSERT INTO global_log_event_state (last_metrics_upload_ms) VALUES (?)", new Object[]{clock.now()});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    /** Adds count to the events of this transport dropped for this reason. */
    public void recordDropped(int count, DropReason reason, String transportName) {
        getDatabase().execSQL("INSERT INTO log_event_dropped (log_source, reason, events_dropped_count) VALUES (?, ?, ?) ON CONFLICT (log_source, reason) DO UPDATE SET events_dropped_count = events_dropped_count + excluded.events_dropped_count", new Object[]{transportName, reason.code, count});
    }

    /** Runs step on the database in one transaction, committed only when step returns. */
    public Object inTransaction(TransactionStep step) {
        SQLiteDatabase database = getDatabase();
        database.beginTransaction();
        try {
            Object result = step.apply(database);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    /** Answers what reader makes of the cursor, and closes the cursor. */
    public static Object withCursor(Cursor cursor, CursorReader reader) {
        try {
            return reader.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
