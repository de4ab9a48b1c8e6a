package app.catalog.ui;


import androidx.recyclerview.widget.RecyclerView;

import app.catalog.databinding.ItemProductoBinding;

/** Fila de una lista; guarda el binding de su vista. */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ItemProductoBinding binding;

    public ItemViewHolder(ItemProductoBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
