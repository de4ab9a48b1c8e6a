/*
 * Immutable snapshot of one photo's upload progress: its key, a ShareStatus state, how many units
 * were sent out of a total, and an optional error text. Equality and hashing cover all five
 * fields.
 */
package app.catalog;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoProgress {
    public final String key;
    public final ShareStatus state;
    public final int sent;
    public final int total;
    public final String error;

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PhotoProgress)) {
            return false;
        }
        PhotoProgress photoProgress = (PhotoProgress)object;
        if (!Intrinsics.areEqual(this.key, photoProgress.key)) {
            return false;
        }
        if (this.state != photoProgress.state) {
            return false;
        }
        if (this.sent != photoProgress.sent) {
            return false;
        }
        if (this.total != photoProgress.total) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error, photoProgress.error)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int n = this.key.hashCode() * 31 + this.state.hashCode();
        // Fields fold in declaration order with the usual multiply-by-31 step, and a null error
        // adds 0, so key, state and counts alone decide the hash in that case.
        return ((n * 31 + Integer.hashCode(this.sent)) * 31 + Integer.hashCode(this.total)) * 31 + (this.error == null ? 0 : this.error.hashCode());
    }

    @Override
    public final String toString() {
        return "ProgresoFoto(clave=" + this.key + ", estado=" + this.state + ", enviados=" + this.sent + ", total=" + this.total + ", error=" + this.error + ")";
    }

    /**
     * No check ties sent to total, so whatever the caller passes is stored as given, including
     * sent above total.
     */
    public PhotoProgress(String key, ShareStatus state, int sent, int total, String error) {
        this.key = key;
        this.state = state;
        this.sent = sent;
        this.total = total;
        this.error = error;
    }
}
