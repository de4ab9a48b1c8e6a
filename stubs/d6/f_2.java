// Stand-in for Kotlin collection helpers under their r8 name: p0 is listOf(vararg), q0 throwCountOverflow.
package d6;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class f_2 {
    public static List p0(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }

    public static void q0() {
        collections.Counting.failOverflow();
    }
}
