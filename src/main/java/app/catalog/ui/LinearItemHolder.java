/*
 * Holds a binding whose f view must be a LinearLayout; that view becomes the item view, and any
 * other type fails the cast.
 */
package app.catalog.ui;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

// View holder whose root view is a LinearLayout.
public final class LinearItemHolder extends RecyclerView.ViewHolder {
    public final com.google.firebase.messaging.ValueHolder binding;

    public LinearItemHolder(com.google.firebase.messaging.ValueHolder binding) {
        super((LinearLayout) binding.f);
        this.binding = binding;
    }
}
