package app.catalog.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import ar.com.drarovik.catalogo.ui.ImagenProporcional;

/** Views of item_producto, as ItemAdapter binds them: a the row, b the label, c the image, d the name, e the price, f the old price. */
public final class ItemProductoBinding {
    public LinearLayout a;
    public TextView b;
    public ImagenProporcional c;
    public TextView d;
    public TextView e;
    public TextView f;
}
