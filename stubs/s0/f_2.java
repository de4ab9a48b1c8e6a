// Stand-in for androidx.viewbinding.ViewBindings under its r8 name: g is findChildViewById.
package s0;

import android.view.View;
import androidx.viewbinding.ViewBindings;

public final class f_2 {
    public static View g(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }
}
