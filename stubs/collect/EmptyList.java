// Stand-in for Kotlin's empty list object (kotlin.collections.CollectionsKt.emptyList) under the name the app's code reads.
package collect;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class EmptyList {
    public static final List INSTANCE = CollectionsKt.emptyList();
}
