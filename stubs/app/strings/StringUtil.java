// Stand-in for kotlin.text.StringsKt.contains and trim under the names the app's code calls.
package app.strings;

import kotlin.text.StringsKt;

public final class StringUtil {
    public static boolean contains(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }
}
