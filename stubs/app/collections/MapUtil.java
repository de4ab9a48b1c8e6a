// Stand-in for Kotlin's mapCapacity (a hash map sized for n entries at load factor 0.75) under the name the app's code calls.
package app.collections;

public final class MapUtil {
    public static int capacityFor(int expectedSize) {
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        return expectedSize < (1 << 30) ? (int) (expectedSize / 0.75f + 1.0f) : Integer.MAX_VALUE;
    }
}
