// Stand-in for kotlin.collections.CollectionsKt.joinToString and sortedWith under the names the app's code calls.
package app.collections;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ListUtil {
    /** Kotlin's joinToString$default: mask bit 2 leaves the prefix, 4 the postfix, 8 the limit, 16 the truncation and 32 the transform at their defaults. */
    public static String join(Collection items, CharSequence separator, CharSequence prefix, CharSequence postfix, kotlin.jvm.functions.Function1 transform, int mask) {
        return CollectionsKt.joinToString(items, separator, (mask & 2) != 0 ? "" : prefix, (mask & 4) != 0 ? "" : postfix, -1, "...", (mask & 32) != 0 ? null : transform);
    }

    public static List sorted(Iterable items, Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }
}
