/*
 * Holds a binding whose f view must be a FrameLayout; that view becomes the item view, and any
 * other type fails the cast.
 */
package app.catalog.ui;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

// View holder whose root view is a FrameLayout.
public final class FrameItemHolder extends RecyclerView.ViewHolder {
    public final com.google.firebase.messaging.ValueHolder binding;

    public FrameItemHolder(com.google.firebase.messaging.ValueHolder binding) {
        super((FrameLayout) binding.f);
        this.binding = binding;
    }
}
