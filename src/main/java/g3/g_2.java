package g3;

import androidx.recyclerview.widget.DiffUtil;
import app.catalog.Product;

/** r8-merged DiffUtil item callback; kind 2 compares catalogue products: the same id is the same row, equal contents need no rebind. */
public final class g_2 extends DiffUtil.ItemCallback {
    public final int kind;

    public g_2(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        return ((Product) oldItem).id == ((Product) newItem).id;
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return oldItem.equals(newItem);
    }
}
