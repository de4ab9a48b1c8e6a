// Stand-in for the Kotlin runtime's null checks (kotlin.jvm.internal.Intrinsics) under the name the app's code calls.
package app.runtime;

import kotlin.jvm.internal.Intrinsics;

public final class NullSafety {
    public static void checkValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
