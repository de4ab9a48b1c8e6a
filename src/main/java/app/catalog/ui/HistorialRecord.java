/*
 * Holds one record's id, state, creation time, byte count and name as an immutable value, with
 * equality and hashing over all five fields.
 */
package app.catalog.ui;

import kotlin.jvm.internal.Intrinsics;


public final class HistorialRecord {
    public final String id, state, createdAt;

    public final long bytes;
    public final String name;

    public HistorialRecord(String id, String state, String createdAt, long bytes, String name) {
        this.id = id;
        this.state = state;
        this.createdAt = createdAt;
        this.bytes = bytes;
        this.name = name;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HistorialRecord)) {
            return false;
        }
        HistorialRecord record = (HistorialRecord) other;

        // Intrinsics.areEqual is null-safe, so equals accepts null fields. Two nulls count as
        // equal.
        if (!Intrinsics.areEqual(id, record.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(state, record.state)) {
            return false;
        }
        if (!Intrinsics.areEqual(createdAt, record.createdAt)) {
            return false;
        }
        if (bytes != record.bytes) {
            return false;
        }
        if (!Intrinsics.areEqual(name, record.name)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the five fields with multiplier 31. Each String field's hashCode is called
        // directly, so hashing requires id, state, createdAt and name to be non-null.
        int hashCode = id.hashCode() * 31;

        return (((((hashCode + state.hashCode()) * 31) + createdAt.hashCode()) * 31) + Long.hashCode(bytes)) * 31 + name.hashCode();
    }

    @Override
    public final String toString() {

        // The labels are Spanish and differ from the field names: estado is state, creada is
        // createdAt and nombre is name.
        return "Historial(id=" + id + ", estado=" + state + ", creada=" + createdAt + ", bytes=" + bytes + ", nombre=" + name + ")";
    }
}
