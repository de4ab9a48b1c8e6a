// Stand-in for Kotlin's collectionSizeOrDefault(iterable, 10) under the name the app's code calls.
package collect;

public final class IterableSizes {
    public static int collectionSize(Iterable items) {
        return app.collections.IterableUtil.sizeHint(items);
    }
}
