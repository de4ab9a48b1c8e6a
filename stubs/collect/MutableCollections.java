// Stand-in for kotlin.collections.CollectionsKt.addAll(collection, iterable) under the name the app's code calls.
package collect;

import java.util.Collection;
import kotlin.collections.CollectionsKt;

public final class MutableCollections {
    public static boolean addAll(Iterable items, Collection destination) {
        return CollectionsKt.addAll(destination, items);
    }
}
