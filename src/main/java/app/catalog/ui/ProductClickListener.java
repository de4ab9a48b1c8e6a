/*
 * Handles two actions for a product on a ProductoActivity screen: mode 0 shares the product's URL,
 * and every other mode opens ShareUtils.openWhatsApp with a prefilled question. Both actions pass
 * the activity as context, and neither changes the listener's state.
 */
package app.catalog.ui;

import android.view.View;

import ar.com.drarovik.catalogo.ui.ProductoActivity;

import app.catalog.Product;
import app.catalog.ShopUrls;
import app.catalog.util.ShareUtils;

import kotlin.text.Regex;

public final class ProductClickListener implements View.OnClickListener {
    public final int mode;
    public final ProductoActivity activity;
    public final Product product;

    public ProductClickListener(ProductoActivity productoActivity, Product product, int mode) {
        this.mode = mode;
        this.activity = productoActivity;
        this.product = product;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Product product = this.product;
        ProductoActivity productoActivity = this.activity;
        switch (mode) {
            case 0:
                {
                    int code = ProductoActivity.CODE;
                    ShareUtils.shareUrl(productoActivity, product.url);
                    return;
                }
            default:
                {
                    int code = ProductoActivity.CODE;
                    Regex pattern = ShopUrls.shopUrlPattern;
                    // The message puts the product name after a fixed greeting, then the product
                    // URL on the next line.
                    ShareUtils.openWhatsApp(productoActivity, "Hola Tienda Ejemplo! Quiero consultar por: " + product.name + "\n" + product.url);
                    return;
                }
        }
    }
}
