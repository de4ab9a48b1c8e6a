package app.catalog.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies one of three values from the fragment's activity, chosen by mode. CatalogFragment creates
 * one instance per mode.
 */
public final class ViewModelOwnerLambda extends Lambda<Object> implements Function0<Object> {
    public final int mode;
    public final CatalogFragment fragment;

    public ViewModelOwnerLambda(CatalogFragment catalogFragment, int mode) {
        super(0);
        this.mode = mode;
        this.fragment = catalogFragment;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return fragment.requireActivity().getViewModelStore();
            case 1:
                return fragment.requireActivity().getDefaultViewModelCreationExtras();
            default:
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
        }
    }
}
