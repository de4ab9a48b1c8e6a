// Stand-in for kotlin.collections.ArraysKt.toList under the name the app's code calls.
package app.collections;

import java.util.List;
import kotlin.collections.ArraysKt;

public final class ArrayUtil {
    public static List toList(Object[] array) {
        return ArraysKt.toList(array);
    }
}
