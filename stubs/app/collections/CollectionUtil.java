// Stand-in for kotlin.collections.CollectionsKt.toCollection under the name the app's code calls.
package app.collections;

import java.util.Collection;
import kotlin.collections.CollectionsKt;

public final class CollectionUtil {
    public static Collection addAllTo(Iterable source, Collection destination) {
        return CollectionsKt.toCollection(source, destination);
    }
}
