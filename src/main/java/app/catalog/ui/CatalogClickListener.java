/*
 * Routes a click to one of four actions picked by kind, casting target and item to the types that
 * kind expects. Kind 0 is set on the category chips that CatalogStateBinder builds. It turns the
 * clicked category into a new filter on the fragment's view model. Kinds 1 and 2 pass the row's
 * product or record to the adapter's callback, and any other kind passes an UploadItem.
 */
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

    public CatalogClickListener(Object target, int kind, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CatalogFragment fragment = (CatalogFragment) target;
                Category category = (Category) item;
                CatalogState current = (CatalogState) fragment.getViewModel().state.getValue();
                // With no current state there is no filter to copy, so the click is ignored.
                if (current == null) {
                    return;
                }
                ProductsViewModel vm = fragment.getViewModel();
                ProductFilter filter = current.filter;
                long categoryId = category.categoryId;
                Long chosenId = categoryId < 0L ? null : Long.valueOf(categoryId);
                vm.applyFilter(ProductFilter.copy(filter, null, chosenId, null, false, false, null, 61));
                return;
            }
            case 1: {
                // The adapter's callback must match this kind's item type, or the cast fails.
                ItemAdapter adapter = (ItemAdapter) target;
                Product product = (Product) item;
                ((CatalogStateBinder) adapter.callback).invoke(product);
                return;
            }
            case 2: {
                ItemAdapter adapter = (ItemAdapter) target;
                HistorialRecord record = (HistorialRecord) item;
                ((FotosCallback) adapter.callback).invoke(record);
                return;
            }
            // Every kind other than 0, 1 and 2 lands here.
            default: {
                ItemAdapter adapter = (ItemAdapter) target;
                UploadItem uploadItem = (UploadItem) item;
                ((FotosCallback) adapter.callback).invoke(uploadItem);
                return;
            }
        }
    }
}
