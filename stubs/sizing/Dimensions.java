// Stand-in for Coil's Dimension.toPx under the name ImageDecoder calls: a side's pixels, or for an undefined side a value that leaves the other side in charge.
package sizing;

import size.ScaleMode;

public final class Dimensions {
    public static int toPx(Integer dimension, ScaleMode scale) {
        if (dimension != null) {
            return dimension;
        }
        return scale == ScaleMode.FILL ? Integer.MIN_VALUE : Integer.MAX_VALUE;
    }
}
