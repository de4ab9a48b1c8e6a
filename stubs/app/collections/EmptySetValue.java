// Stand-in for Kotlin's empty set object (kotlin.collections.SetsKt.emptySet) under the name the app's code reads.
package app.collections;

import java.util.Set;
import kotlin.collections.SetsKt;

public final class EmptySetValue {
    public static final Set INSTANCE = SetsKt.emptySet();
}
