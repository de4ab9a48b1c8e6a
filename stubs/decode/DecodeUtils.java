// Stand-in for Coil's decode utils' shared paint (bitmap filtering on) under the name ImageDecoder draws with.
package decode;

import android.graphics.Paint;

public final class DecodeUtils {
    public static final Paint PAINT = new Paint(Paint.FILTER_BITMAP_FLAG);
}
