package app.catalog.ui;

import android.view.View;

import app.catalog.Category;
import app.catalog.Product;
import app.catalog.ProductFilter;

/** Clicks de los chips de categoría y de las filas de las listas, según {@code kind}. */
public final class CatalogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object item;

    /**
     * The types of target and item depend on kind. kind 0 takes a fragment and a Category, 1 takes
     * an adapter and a Product, 2 takes an adapter and a HistorialRecord, and any other kind takes
     * an adapter and an UploadItem.
     */
    public CatalogClickListener(Object target, int kind, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CatalogFragment thisCatalogFragment = (CatalogFragment) target;
                Category cat = (Category) item;
                CatalogState current = (CatalogState) thisCatalogFragment.getViewModel().state.getValue();
                // If no state has been emitted yet, the click is ignored.
                if (current == null) {
                    return;
                }
                CatalogViewModel2 vm = thisCatalogFragment.getViewModel();
                ProductFilter fil = current.filter;
                long catCat = cat.categoryId;
                Long catIdTarget = catCat < 0L ? null : Long.valueOf(catCat);
                vm.applyFilter(ProductFilter.copy(fil, null, catIdTarget, null, false, false, null, 61));
                return;
            }
            case 1: {
                // The adapter's onSelect must match this kind's item type, or the cast fails.
                ItemAdapter thisAdapter = (ItemAdapter) target;
                Product product = (Product) item;
                ((CatalogStateBinder) thisAdapter.callback).invoke(product);
                return;
            }
            case 2: {
                ItemAdapter thisAdapter = (ItemAdapter) target;
                HistorialRecord record = (HistorialRecord) item;
                ((FotosCallback) thisAdapter.callback).invoke(record);
                return;
            }
            default: {
                ItemAdapter thisAdapter = (ItemAdapter) target;
                UploadItem uploadItem = (UploadItem) item;
                ((FotosCallback) thisAdapter.callback).invoke(uploadItem);
                return;
            }
        }
    }
}
