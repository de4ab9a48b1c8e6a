/*
 * Keeps the catalogue screen's state in one LiveData of CatalogState, always derived from the last
 * published catalogue and the current filter. updateCatalog brings in a new catalogue and
 * reapplies the stored filter. applyFilter stores a new filter and refilters the stored catalogue,
 * leaving the loading, offline and error fields as they were. Both read the current value and
 * write a whole new state through setValue, so they must be called on the main thread.
 */
package app.catalog.ui;

import android.app.Application;

import app.catalog.Catalog;
import app.catalog.ProductFilter;


import data.CatalogRepository;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

/**
 * ViewModel de la pantalla de catálogo.
 *
 * El catálogo lo provee [repository] y este estado se DERIVA de él. El VM solo publica el
 * catálogo y aplica el filtro (búsqueda en cliente).
 */
public final class ProductsViewModel extends androidx.lifecycle.AndroidViewModel {
    /**
     * This class never calls the repository itself; results reach the state only through
     * updateCatalog.
     */
    public final CatalogRepository repository;
    public final androidx.lifecycle.MutableLiveData state;
    public boolean ready;

    public ProductsViewModel(Application app) {
        super(app);
        this.repository = new CatalogRepository(app);
        // The state starts with no catalog, an empty list, loading true, offline false and savedMs
        // 0. This way the state read by applyFilter and updateCatalog starts non-null.
        ProductFilter filter = new ProductFilter(null, null, 63);
        List emptyList = CollectionsKt.emptyList();
        this.state = new androidx.lifecycle.MutableLiveData(new CatalogState(null, emptyList, filter, true, false, null, 0L));
    }

    public final void applyFilter(ProductFilter filter) {
        androidx.lifecycle.MutableLiveData liveState = this.state;
        CatalogState currentState = (CatalogState) liveState.getValue();
        // The constructor seeds a state, so this throws only if the LiveData was set to null from
        // outside.
        Intrinsics.checkNotNull(currentState);
        CatalogState state = currentState;
        Catalog currentCatalog = state.catalog;
        List filteredList;
        // Before the first catalog arrives, any filter yields an empty list, but the filter is
        // still stored for later.
        if (currentCatalog != null) {
            List sizes_param = app.catalog.ProductSearch.sizes;
            // Example: with the test catalogue and the query rem, only products 10 and 13 remain,
            // in the filter's sort order.
            filteredList = app.catalog.ProductSearch.filter(currentCatalog.products, filter, currentCatalog.categories);
        } else {
            filteredList = CollectionsKt.emptyList();
        }
        // Mask 121 keeps loading, offline and errorMessage and replaces only the list and filter,
        // so the falses and the null passed here are ignored.
        liveState.setValue(CatalogState.copy(state, filteredList, filter, false, false, null, 121));
    }

    /** Publica un catálogo, ya filtrado por el filtro vigente. */
    public final void updateCatalog(Catalog catalog, boolean offline, long savedMs, boolean loading, String errorMessage) {
        androidx.lifecycle.MutableLiveData liveState = this.state;
        CatalogState currentState = (CatalogState) liveState.getValue();
        Intrinsics.checkNotNull(currentState);
        CatalogState state = currentState;
        app.catalog.ProductFilter filter = state.filter;
        List sizes_param = app.catalog.ProductSearch.sizes;
        // The catalog must be non-null. The stored filter is reapplied, so a new catalog is
        // published already filtered.
        liveState.setValue(new CatalogState(catalog, app.catalog.ProductSearch.filter(catalog.products, filter, catalog.categories), filter, loading, offline, errorMessage, savedMs));
    }
}
