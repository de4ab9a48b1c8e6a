// Stand-in for Kotlin's mapCapacity under the name the app's code calls.
package collect;

public final class MapsSupport {
    public static int mapCapacity(int expectedSize) {
        return app.collections.MapUtil.capacityFor(expectedSize);
    }
}
