// The app's merged lambda class (one class, the body chosen by kind), which SelectedPhoto creates: kind 4 is the photo's SHA-256.
package app.lambdas;

import app.catalog.PhotoUploadConfig;
import app.catalog.SelectedPhoto;
import kotlin.jvm.functions.Function0;

public final class IndexedFunction implements Function0 {
    /**
     * Chooses the body that invoke runs. Only 4 exists; any other value throws when invoked, not
     * when built.
     */
    public final int kind;
    /**
     * For kind 4 this must be a SelectedPhoto, or invoke throws ClassCastException.
     */
    public final Object target;

    public IndexedFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 4:
                // The photo's SHA-256, in hex.
                return PhotoUploadConfig.sha256(((SelectedPhoto) target).bytes);
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
