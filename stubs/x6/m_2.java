// Stand-in for kotlin.text.StringsKt.toIntOrNull under its r8 name (A).
package x6;

import kotlin.text.StringsKt;

public final class m_2 {
    public static Integer A(String text) {
        return StringsKt.toIntOrNull(text);
    }
}
