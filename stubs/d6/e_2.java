// Stand-in for Kotlin collection helpers under their r8 name: z0 is plus (a list then another), v0 firstOrNull.
package d6;

import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class e_2 {
    public static List z0(Collection first, Iterable second) {
        return CollectionsKt.plus(first, second);
    }

    public static Object v0(List list) {
        return CollectionsKt.firstOrNull(list);
    }
}
