/*
 * Turns each edit of the catalog search box into a new filter on the fragment's view model,
 * changing only the filter's text.
 */
package app.catalog.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.catalog.ProductFilter;
import kotlin.jvm.internal.Intrinsics;

public final class SearchTextWatcher implements TextWatcher {
    public final CatalogFragment fragment;

    public SearchTextWatcher(CatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        CatalogFragment fragment = this.fragment;
        // Nothing is applied while the view model has no state yet, so edits made before the first
        // state are dropped.
        CatalogState catalogState = (CatalogState) fragment.getViewModel().state.getValue();
        if (catalogState != null) {
            ProductFilter filter = catalogState.filter;
            // Solo aplica el filtro si el texto cambió
            if (!Intrinsics.areEqual(filter.text, String.valueOf(editable))) {
                // applyFilter gets a copy of the current filter with the box's text in place of
                // the old text.
                fragment.getViewModel().applyFilter(ProductFilter.copy(filter, String.valueOf(editable), null, null, false, false, null, 62));
            }
        }
    }

    /**
     * Only afterTextChanged acts; this callback and onTextChanged are left empty.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
