// Stand-in for the transport runtime's cursor readers on the event store; mode 2 reads the dropped-event rows into the health metrics.
package storage;

import android.database.Cursor;
import android.database.DatabaseUtils;
import com.google.firebase.messaging.ValueHolder;
import java.util.List;
import java.util.Map;
import metrics.DropReason;
import metrics.HealthMetrics;
import metrics.SourceDrops;

public final class CursorReader {
    public final SqlEventStore store;
    public final Map<String, SourceDrops> bySource;
    public final ValueHolder builder;
    public final int mode;

    public CursorReader(SqlEventStore store, Map<String, SourceDrops> bySource, ValueHolder builder, int mode) {
        this.store = store;
        this.bySource = bySource;
        this.builder = builder;
        this.mode = mode;
    }

    /**
     * Mode 2 (the only mode used) reads rows (log_source, reason, events_dropped_count): each log
     * source gets one entry in builder.h, in the order first read, with its counts by reason. Then
     * builder.g is the window start (the last metrics upload) and builder.i its end (now), and the
     * metrics are built from them.
     */
    public Object apply(Cursor cursor) {
        while (cursor.moveToNext()) {
            String logSource = cursor.getString(0);
            SourceDrops drops = bySource.get(logSource);
            if (drops == null) {
                drops = new SourceDrops(logSource);
                bySource.put(logSource, drops);
                ((List<SourceDrops>) builder.h).add(drops);
            }
            drops.counts.merge(DropReason.of(cursor.getInt(1)), cursor.getLong(2), Long::sum);
        }
        builder.g = DatabaseUtils.longForQuery(store.getDatabase(), "SELECT last_metrics_upload_ms FROM global_log_event_state", null);
        builder.i = store.clock.now();
        return new HealthMetrics((Long) builder.g, (Long) builder.i, (List<SourceDrops>) builder.h);
    }
}
