// Stand-in for kotlin.comparisons.ComparisonsKt.compareValues and CollectionsKt.listOf under the names the app's code calls.
package app.compare;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

public final class Values {
    public static int compare(Comparable first, Comparable second) {
        return ComparisonsKt.compareValues(first, second);
    }

    public static List listOf(Object element) {
        return CollectionsKt.listOf(element);
    }
}
