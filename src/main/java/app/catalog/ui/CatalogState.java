package app.catalog.ui;

import app.catalog.Catalog;
import app.catalog.ProductFilter;


import app.support.DataClassSupport;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Estado de la pantalla de catálogo:
 * - [catalog]: el catálogo vigente; null antes de la primera carga.
 * - [visibleItems]: los productos del catálogo que pasan el filtro actual (ProductSearch.filter).
 * - [filter]: qué se está mostrando ahora.
 * - [loading]: hay una operación en curso.
 * - [offline]: se está mostrando sin conexión.
 * - [errorMessage]: mensaje de error, o null.
 * - [savedMs]: sello de tiempo en milisegundos (0 al empezar).
 */
public final class CatalogState {
    public final Catalog catalog;
    public final List visibleItems;
    public final ProductFilter filter;
    public final boolean loading;
    public final boolean offline;
    public final String errorMessage;
    public final long savedMs;

    public CatalogState(Catalog catalog, List visibles,
            ProductFilter filter, boolean loading, boolean offline, String errorMessage, long savedMs) {
        this.catalog = catalog;
        this.visibleItems = visibles;
        this.filter = filter;
        this.loading = loading;
        this.offline = offline;
        this.errorMessage = errorMessage;
        this.savedMs = savedMs;
    }

    /** Copia el estado; cada bit puesto en [mask] conserva el valor original de ese campo. */
    public static CatalogState copy(CatalogState state, List visibles,
                             ProductFilter filter, boolean loading, boolean offline, String errorMessage, int mask) {
        // Catalog and savedMs always come from state, and bits 1 and 64 have no effect. Example:
        // mask 121 (64+32+16+8+1) keeps loading, offline and errorMessage, and takes the new
        // visibles and filter.
        return new CatalogState(state.catalog,
                (mask & 2) != 0 ? state.visibleItems : visibles,
                (mask & 4) != 0 ? state.filter : filter,
                (mask & 8) != 0 ? state.loading : loading,
                (mask & 16) != 0 ? state.offline : offline,
                (mask & 32) != 0 ? state.errorMessage : errorMessage,
                state.savedMs);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CatalogState)) return false;
        CatalogState that = (CatalogState) o;
        // Every field takes part, so two states that differ only in savedMs are not equal.
        if (!Intrinsics.areEqual(catalog, that.catalog)) return false;
        if (!Intrinsics.areEqual(visibleItems, that.visibleItems)) return false;
        if (!Intrinsics.areEqual(filter, that.filter)) return false;
        if (!(loading == that.loading)) return false;
        if (!(offline == that.offline)) return false;
        if (!Intrinsics.areEqual(errorMessage, that.errorMessage)) return false;
        if (!(savedMs == that.savedMs)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // catalog and errorMessage may be null here. filter and visibleItems are dereferenced, so
        // a state with either one null cannot be hashed.
        return Long.valueOf(savedMs).hashCode() + ((errorMessage != null ? errorMessage.hashCode() : 0) + DataClassSupport.combineBooleanHash(DataClassSupport.combineBooleanHash((filter.hashCode() + ((visibleItems.hashCode() + ((catalog != null ? catalog.hashCode() : 0) * 31)) * 31)) * 31, 31, loading), 31, offline)) * 31;
    }

    @Override
    public String toString() {
        return "Estado(catalogo=" + catalog + ", visibles=" + visibleItems + ", filtro=" + filter + ", cargando=" + loading + ", offline=" + offline + ", error=" + errorMessage + ", guardadoMs=" + savedMs + ")";
    }
}
