// Stand-in for Kotlin stdlib helpers under their r8 name: O is listOf(element), c0 is Result.throwOnFailure.
package o7;

import java.util.List;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

public final class l_2 {
    public static List O(Object element) {
        return CollectionsKt.listOf(element);
    }

    public static void c0(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
