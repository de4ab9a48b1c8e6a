/*
 * Holds a chosen photo as a key, file name, MIME type and raw bytes, plus a lazily evaluated
 * sha256 value. Equality, hashing and the string form are built from the four constructor fields.
 */
package app.catalog;

import java.util.Arrays;

import app.lambdas.IndexedFunction;
import app.support.DataClassSupport;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class SelectedPhoto {
    public final byte[] bytes;
    public final String key;
    public final String mimeType;
    public final String name;
    /**
     * Evaluated at most once, on first access, under kotlin.Lazy's default synchronized mode.
     */
    public final Lazy sha256;

    public SelectedPhoto(String key, String name, String mimeType, byte[] bytes) {
        this.key = key;
        this.name = name;
        this.mimeType = mimeType;
        this.bytes = bytes;
        // sha256 is created per instance and takes no part in equals, hashCode or toString.
        this.sha256 = LazyKt.lazy(new IndexedFunction(4, this));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectedPhoto)) {
            return false;
        }
        SelectedPhoto selectedPhoto = (SelectedPhoto) obj;
        return Intrinsics.areEqual(this.key, selectedPhoto.key) && Intrinsics.areEqual(this.name, selectedPhoto.name) && Intrinsics.areEqual(this.mimeType, selectedPhoto.mimeType) && Intrinsics.areEqual(this.bytes, selectedPhoto.bytes);
    }

    @Override
    public final int hashCode() {
        // key is dereferenced directly, so hashing needs a non-null key; the byte hash covers the
        // whole content and is added last.
        return Arrays.hashCode(this.bytes) + DataClassSupport.combineHash(this.mimeType, DataClassSupport.combineHash(this.name, this.key.hashCode() * 31, 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FotoElegida(clave=");
        sb.append(this.key);
        sb.append(", nombre=");
        sb.append(this.name);
        sb.append(", mime=");
        sb.append(this.mimeType);
        sb.append(", bytes=");
        // Every byte is printed, so the string grows with the photo size.
        sb.append(Arrays.toString(this.bytes));
        sb.append(")");
        return sb.toString();
    }
}
