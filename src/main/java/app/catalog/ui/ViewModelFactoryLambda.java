package app.catalog.ui;

import androidx.lifecycle.b1_2;
import androidx.lifecycle.e1_2;

// Returns the default ViewModel factory of a lazily obtained owner when it has one,
// otherwise the fragment's own default factory.
public final class ViewModelFactoryLambda extends p6.h implements o6.a_2 {
    public final FotosFragment fragment;
    public final Object owner;

    public ViewModelFactoryLambda(FotosFragment fotosFragment, c6.b_2 lazyOwner) {
        super(0);
        this.fragment = fotosFragment;
        this.owner = lazyOwner;
    }

    @Override // o6.a_2
    public final Object a() {
        e1_2 value = (e1_2) ((c6.b_2) this.owner).getValue();
        androidx.lifecycle.j_2 defaultsOwner = value instanceof androidx.lifecycle.j_2 ? (androidx.lifecycle.j_2) value : null;
        // The fragment's own c() is used both when the owner is not a j_2 and when its c() returns
        // null.
        if (defaultsOwner != null) {
            b1_2 factory = defaultsOwner.c();
            if (factory != null) {
                return factory;
            }
        }
        return this.fragment.c();
    }
}
