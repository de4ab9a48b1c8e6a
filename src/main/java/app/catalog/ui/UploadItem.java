/*
 * Holds one upload entry as an immutable value: the source uri, its name, mime type and byte size,
 * a hash, the share status, the bytes sent so far and an error text. A change means building a new
 * instance. copy keeps the file fields and replaces status and error, while equals, hashCode and
 * toString all cover the same eight fields.
 */
package app.catalog.ui;

import android.net.Uri;

import app.catalog.ShareStatus;
import kotlin.jvm.internal.Intrinsics;

public final class UploadItem {
    public final Uri uri;
    public final String name;
    public final String mime;
    public final long bytes;
    public final String hash;
    public final ShareStatus state;
    public final long sentBytes;
    public final String error;

    /**
     * uri, hash and estado must be non-null, or the checks throw. nombre, mime and error may be
     * null.
     */
    public UploadItem(Uri uri, String nombre, String mime, long bytes, String hash, ShareStatus estado, long enviados, String error) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(hash, "hash");
        Intrinsics.checkNotNullParameter(estado, "estado");
        this.uri = uri;
        this.name = nombre;
        this.mime = mime;
        this.bytes = bytes;
        this.hash = hash;
        this.state = estado;
        this.sentBytes = enviados;
        this.error = error;
    }

    /**
     * uri, name, mime, bytes and hash are kept, while state and error are always replaced. When
     * bit 64 of mask is set, the old sentBytes is kept and sentBytes is ignored. For example, 95 has that bit
     * set, so sentBytes survives.
     */
    public static UploadItem copy(UploadItem uploadItem, ShareStatus state, long sentBytes, String error, int mask) {
        Uri uri = uploadItem.uri;
        String name = uploadItem.name;
        String mime = uploadItem.mime;
        long bytes = uploadItem.bytes;
        String hash = uploadItem.hash;
        // Only bit 64 of mask is read here; the other bits have no effect in this method.
        long sent = (mask & 64) != 0 ? uploadItem.sentBytes : sentBytes;
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(hash, "hash");
        Intrinsics.checkNotNullParameter(state, "estado");
        return new UploadItem(uri, name, mime, bytes, hash, state, sent, error);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UploadItem)) {
            return false;
        }
        UploadItem other = (UploadItem) obj;
        // Each field is compared in declaration order. Nullable strings go through areEqual, which
        // treats two nulls as equal, and the enum state is compared by identity.
        if (!Intrinsics.areEqual(this.uri, other.uri)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mime, other.mime)) {
            return false;
        }
        if (this.bytes != other.bytes) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hash, other.hash)) {
            return false;
        }
        if (this.state != other.state) {
            return false;
        }
        if (this.sentBytes != other.sentBytes) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error, other.error)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with the usual multiply-by-31 chain. Null strings add 0, and uri, hash
        // and state need no null check because the constructor rejects null for them.
        int i = this.uri.hashCode() * 31;
        i = (i + (this.name == null ? 0 : this.name.hashCode())) * 31;
        i = (i + (this.mime == null ? 0 : this.mime.hashCode())) * 31;
        i = (i + Long.hashCode(this.bytes)) * 31;
        i = (i + this.hash.hashCode()) * 31;
        i = (i + this.state.hashCode()) * 31;
        i = (i + Long.hashCode(this.sentBytes)) * 31;
        String error = this.error;
        return i + (error == null ? 0 : error.hashCode());
    }

    @Override
    public final String toString() {
        // Uses the Spanish constructor parameter names as labels and the prefix "Item(", so the
        // text does not match the field names.
        return new StringBuilder().append("Item(uri=").append(this.uri).append(", nombre=").append(this.name).append(", mime=").append(this.mime).append(", bytes=").append(this.bytes).append(", hash=").append(this.hash).append(", estado=").append(this.state).append(", enviados=").append(this.sentBytes).append(", error=").append(this.error).append(")").toString();
    }
}
