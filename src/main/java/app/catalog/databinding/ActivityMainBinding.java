/*
 * Plain view holder with no logic: the four public fields stay null until something assigns them,
 * and they can be reassigned at any time.
 */
package app.catalog.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;

/** Views of activity_main, as MainActivity binds them. */
public final class ActivityMainBinding {
    public LinearLayout root;
    public MaterialButton contacto;
    public FrameLayout contenedor;
    public BottomNavigationView bottomNav;
}
