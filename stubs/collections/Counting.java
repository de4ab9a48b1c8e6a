// Stand-in for Kotlin's count-overflow failure (CollectionsKt.throwCountOverflow) under the name the app's code calls; hands on to kotlin-stdlib.
package collections;

import kotlin.collections.CollectionsKt;

public final class Counting {
    public static void failOverflow() {
        CollectionsKt.throwCountOverflow();
    }
}
