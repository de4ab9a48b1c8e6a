/*
 * Compares catalogue products for DiffUtil, so a list adapter can keep, move or rebind rows rather
 * than redraw the whole list.
 */
package app.catalog.ui;

import androidx.recyclerview.widget.DiffUtil;
import app.catalog.Product;

/** DiffUtil item callback; kind 2 compares catalogue products: the same id is the same row, equal contents need no rebind. */
public final class ProductDiffCallback extends DiffUtil.ItemCallback {
    public final int kind;

    public ProductDiffCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        // Both items are cast to Product, so a list that holds anything else throws
        // ClassCastException here.
        return ((Product) oldItem).id == ((Product) newItem).id;
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        // Rests on Product.equals. A row whose fields changed is rebound in place, while a changed
        // id counts as one removal and one insertion.
        return oldItem.equals(newItem);
    }
}
