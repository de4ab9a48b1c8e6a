package app.catalog.ui;

import androidx.lifecycle.e1_2;

// Reads from a lazily obtained owner: kind 0 returns its store; other kinds return its default
// creation extras, or the empty extras when the owner provides none.
public final class StoreOwnerSupplier extends p6.h implements o6.a_2 {
    public final int kind;
    public final Object owner;

    public StoreOwnerSupplier(c6.b_2 lazyOwner, int i) {
        super(0);
        this.kind = i;
        this.owner = lazyOwner;
    }

    @Override // o6.a_2
    public final Object a() {
        switch (this.kind) {
            case 0:
                // The owner is resolved only when a() is called, not at construction.
                return ((e1_2) ((c6.b_2) this.owner).getValue()).e();
            default:
                e1_2 value = (e1_2) ((c6.b_2) this.owner).getValue();
                androidx.lifecycle.j_2 defaultsOwner = value instanceof androidx.lifecycle.j_2 ? (androidx.lifecycle.j_2) value : null;
                // An owner that is not a j_2, or one without extras, gets f1.a_2.b.
                return defaultsOwner != null ? defaultsOwner.d() : f1.a_2.b;
        }
    }
}
