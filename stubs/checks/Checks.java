// Stand-in for kotlin.jvm.internal.Intrinsics' checks and equality under the names the app's code calls.
package checks;

import kotlin.jvm.internal.Intrinsics;

public final class Checks {
    public static void checkValue(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static boolean equal(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void failUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
