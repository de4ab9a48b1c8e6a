// Stand-in for Kotlin's kotlin.text.StringsKt under its r8 name: P is isBlank, X is take, Y is trim.
package x6;

import kotlin.text.StringsKt;

public final class f_2 {
    public static boolean P(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static String X(String text, int count) {
        return StringsKt.take(text, count);
    }

    public static CharSequence Y(CharSequence text) {
        return StringsKt.trim(text);
    }
}
