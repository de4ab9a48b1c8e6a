// Stand-in for Kotlin's collectionSizeOrDefault(iterable, 10) under the name the app's code calls.
package app.collections;

import java.util.Collection;

public final class IterableUtil {
    public static int sizeHint(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}
