// Stand-in for Play services' Preconditions: c is checkNotEmpty.
package j3;

import android.text.TextUtils;

public final class o_2 {
    public static String c(String value, Object message) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return value;
    }
}
