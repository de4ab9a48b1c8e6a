// Stand-in for androidx.core's ContextCompat under its r8 name: a is checkSelfPermission.
package c0;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class c_2 {
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
