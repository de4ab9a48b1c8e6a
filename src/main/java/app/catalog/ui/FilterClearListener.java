/*
 * Click handler that swaps the catalogue's filter for a freshly built one and then closes the
 * sheet it belongs to.
 */
package app.catalog.ui;

import android.view.View;

import app.catalog.ProductFilter;

/** Quita los filtros de la hoja: conserva búsqueda y categoría; el resto del filtro vuelve a sus valores por defecto. */
public final class FilterClearListener implements View.OnClickListener {
    public final CatalogFragment fragment;
    /**
     * state is read on each click, so the search and category in force at that moment are the ones
     * kept.
     */
    public final CatalogState state;
    public final sheet.BottomSheet dialog;

    public FilterClearListener(CatalogFragment fragment, CatalogState state, sheet.BottomSheet dialog) {
        this.fragment = fragment;
        this.state = state;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Only search and categoryId carry over from the current filter. The other fields come
        // from the constructor called with 60.
        fragment.getViewModel().applyFilter(new ProductFilter(state.filter.text, state.filter.categoryId, 60));
        // The sheet closes only after the new filter has been handed to the view model.
        dialog.dismiss();
    }
}
