// Stand-in for Coil's image-source metadata base class, and kotlin.math's roundToInt, under the names ImageDecoder calls.
package support;

import kotlin.math.MathKt;

public abstract class SourceMetadata {
    public static int roundToInt(double value) {
        return MathKt.roundToInt(value);
    }
}
