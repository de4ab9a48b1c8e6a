package app.catalog.ui;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.catalog.databinding.ItemProductoBinding;

/** Fila de una lista; guarda el binding de su vista. */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ItemProductoBinding binding;

    public ItemViewHolder(ItemProductoBinding binding) {
        // The row's root must be a LinearLayout, or this cast fails.
        super((LinearLayout) binding.a);
        this.binding = binding;
    }
}
