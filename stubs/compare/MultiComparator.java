// Stand-in for kotlin.comparisons.ComparisonsKt.compareBy(selectors): compares by each selector's value in turn.
package compare;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

public final class MultiComparator implements Comparator {
    private final Comparator comparator;

    public MultiComparator(Function1[] selectors) {
        this.comparator = ComparisonsKt.compareBy(selectors);
    }

    @Override
    public int compare(Object first, Object second) {
        return comparator.compare(first, second);
    }
}
