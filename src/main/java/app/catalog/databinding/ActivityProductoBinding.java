/*
 * Plain view holder with no logic: its ten mutable fields, root first, start null and are filled
 * in from outside once the layout is inflated.
 */
package app.catalog.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;

/** Views of activity_producto, as ProductoActivity binds them. */
public final class ActivityProductoBinding {
    public LinearLayout root;
    public Button volver;
    public ViewPager2 imagenes;
    public TextView contador;
    public TextView nombre;
    public TextView precio;
    public TextView precioAntes;
    public TextView descripcion;
    public Button compartir;
    public Button consultar;
}
