// Stand-in for the transport runtime's transactional steps on the event store; kind 0 loads the backend contexts that have pending events.
package storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.List;
import transport.BackendContext;

public final class TransactionStep {
    public final int kind;

    public TransactionStep(int kind) {
        this.kind = kind;
    }

    /** Kind 0 (the only kind used): one backend context per transport that has events stored. */
    public Object apply(SQLiteDatabase database) {
        List<BackendContext> contexts = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT DISTINCT transport_name FROM events ORDER BY transport_name", new String[0]);
        try {
            while (cursor.moveToNext()) {
                contexts.add(new BackendContext(cursor.getString(0)));
            }
        } finally {
            cursor.close();
        }
        return contexts;
    }
}
