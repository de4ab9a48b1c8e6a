// Stand-in for Kotlin's collectionSizeOrDefault(iterable, 10) under the name the app's code calls; hands on to kotlin-stdlib.
package app.collections;

import kotlin.collections.CollectionsKt;

public final class IterableUtil {
    public static int sizeHint(Iterable iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
