package app.catalog.ui;

import android.widget.LinearLayout;

import k1.s1_2;

import rowbinding.ItemRowBinding;

/** Fila de una lista; guarda el binding de su vista. */
public final class ItemViewHolder extends s1_2 {
    public final ItemRowBinding binding;

    public ItemViewHolder(ItemRowBinding binding) {
        // The row's root must be a LinearLayout, or this cast fails.
        super((LinearLayout) binding.root);
        this.binding = binding;
    }
}
