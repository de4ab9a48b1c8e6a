/*
 * Keeps a product screen's counter in step with the image pager, showing the one-based page
 * position over the number of the product's images each time a page is selected.
 */
package app.catalog.ui;


import ar.com.drarovik.catalogo.ui.ProductoActivity;

import app.catalog.Product;


import app.catalog.databinding.ActivityProductoBinding;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/** Muestra "posición/total" de las imágenes del producto al cambiar de página. */
public final class PageIndicatorListener extends ViewPager2.OnPageChangeCallback {
    public final ProductoActivity activity;
    public final Product product;

    public PageIndicatorListener(ProductoActivity activity, Product product) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public final void onPageSelected(int position) {
        // An unset binding throws an uninitialized-property error instead of a
        // NullPointerException.
        ActivityProductoBinding binding = this.activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        // Position is zero-based. For example, the first of 4 images shows "1/4".
        binding.contador.setText((position + 1) + "/" + ((List) this.product.images).size());
    }
}
