package app.catalog.ui;

import android.view.View;

import k1.s1_2;

/**
 * Row holder that binds no child views.
 */
public final class EmptyViewHolder extends s1_2 {
    public EmptyViewHolder(View view) {
        super(view);
    }
}
