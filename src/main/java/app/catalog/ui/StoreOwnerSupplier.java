package app.catalog.ui;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Reads from a lazily obtained owner: kind 0 returns its store; other kinds return its default
// creation extras, or the empty extras when the owner provides none.
public final class StoreOwnerSupplier extends Lambda<Object> implements Function0<Object> {
    public final int kind;
    public final Object owner;

    public StoreOwnerSupplier(kotlin.Lazy lazyOwner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = lazyOwner;
    }

    @Override // Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The owner is resolved only when invoke() is called, not at construction.
                return ((ViewModelStoreOwner) ((kotlin.Lazy) this.owner).getValue()).getViewModelStore();
            default:
                ViewModelStoreOwner value = (ViewModelStoreOwner) ((kotlin.Lazy) this.owner).getValue();
                androidx.lifecycle.HasDefaultViewModelProviderFactory defaultsOwner = value instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory ? (androidx.lifecycle.HasDefaultViewModelProviderFactory) value : null;
                // An owner without default extras gets the empty extras.
                return defaultsOwner != null ? defaultsOwner.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
        }
    }
}
