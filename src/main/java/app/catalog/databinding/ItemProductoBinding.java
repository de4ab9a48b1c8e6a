/*
 * Plain holder for one list item's six views; the fields are mutable and start null until
 * assigned.
 */
package app.catalog.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import ar.com.drarovik.catalogo.ui.ImagenProporcional;

/** Views of item_producto, named by their ids in the layout. */
public final class ItemProductoBinding {
    public LinearLayout root;
    public TextView etiqueta;
    public ImagenProporcional imagen;
    public TextView nombre;
    public TextView precio;
    public TextView precioAntes;
}
