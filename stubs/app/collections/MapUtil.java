// Stand-in for Kotlin's mapCapacity (a hash map sized for n entries) under the name the app's code calls; hands on to kotlin-stdlib.
package app.collections;

import kotlin.collections.MapsKt;

public final class MapUtil {
    public static int capacityFor(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }
}
