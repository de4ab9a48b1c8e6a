package app.catalog.ui;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Returns the default ViewModel factory of a lazily obtained owner when it has one,
// otherwise the fragment's own default factory.
public final class ViewModelFactoryLambda extends Lambda<Object> implements Function0<Object> {
    public final FotosFragment fragment;
    public final Object owner;

    public ViewModelFactoryLambda(FotosFragment fotosFragment, kotlin.Lazy lazyOwner) {
        super(0);
        this.fragment = fotosFragment;
        this.owner = lazyOwner;
    }

    @Override // Function0
    public final Object invoke() {
        ViewModelStoreOwner value = (ViewModelStoreOwner) ((kotlin.Lazy) this.owner).getValue();
        androidx.lifecycle.HasDefaultViewModelProviderFactory defaultsOwner = value instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory ? (androidx.lifecycle.HasDefaultViewModelProviderFactory) value : null;
        // The fragment's own default factory is used both when the owner has no default factory
        // and when its factory is null.
        if (defaultsOwner != null) {
            ViewModelProvider.Factory factory = defaultsOwner.getDefaultViewModelProviderFactory();
            if (factory != null) {
                return factory;
            }
        }
        return this.fragment.getDefaultViewModelProviderFactory();
    }
}
