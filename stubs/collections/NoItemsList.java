// Stand-in for Kotlin's empty list object (kotlin.collections.CollectionsKt.emptyList) under the name the app's code reads.
package collections;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class NoItemsList {
    public static final List INSTANCE = CollectionsKt.emptyList();
}
