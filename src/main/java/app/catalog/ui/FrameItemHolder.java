package app.catalog.ui;

import android.widget.FrameLayout;

import k1.s1_2;

// View holder whose root view is a FrameLayout.
public final class FrameItemHolder extends s1_2 {
    public final com.google.firebase.messaging.w_2 $binding;

    public FrameItemHolder(com.google.firebase.messaging.w_2 binding) {
        super((FrameLayout) binding.f);
        this.$binding = binding;
    }
}
