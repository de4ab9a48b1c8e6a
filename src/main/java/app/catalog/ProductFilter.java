/*
 * Immutable search criteria consumed by ProductSearch.filter: free text, an optional category,
 * wanted sizes, stock and promotion flags, and a sort order. New variants come from copy, which
 * takes a bit mask saying which fields to keep from an existing filter. The short constructor
 * builds a default filter with empty sizes, both flags off and newest-first order.
 */
package app.catalog;

import java.util.Set;

import app.support.DataClassSupport;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.SetsKt;

public final class ProductFilter {
    public final Long categoryId;
    public final boolean onlyInStock;
    public final boolean onlyPromo;
    public final SortOrder order;
    public final Set sizes;
    public final String text;

    /**
     * Only text is null-checked here; sizes and order are dereferenced by hashCode, so callers
     * must pass non-null values.
     */
    public ProductFilter(String text, Long categoryId, Set sizes, boolean onlyInStock, boolean onlyPromo, SortOrder order) {
        Intrinsics.checkNotNullParameter(text, "texto");
        this.text = text;
        this.categoryId = categoryId;
        this.sizes = sizes;
        this.onlyInStock = onlyInStock;
        this.onlyPromo = onlyPromo;
        this.order = order;
    }

    /**
     * Each mask bit keeps one field of productFilter and ignores the matching argument: 1 text, 2
     * categoryId, 4 sizes, 8 onlyInStock, 16 onlyPromo, 32 order. For example mask 62 replaces
     * only the text, while mask 0 uses every argument as given.
     */
    public static ProductFilter copy(ProductFilter productFilter, String text, Long categoryId, Set sizes, boolean onlyInStock, boolean onlyPromo, SortOrder order, int mask) {
        String newText;
        if ((mask & 1) != 0) {
            newText = productFilter.text;
        } else {
            newText = text;
        }
        if ((mask & 2) != 0) {
            categoryId = productFilter.categoryId;
        }
        Long newCategoryId = categoryId;
        if ((mask & 4) != 0) {
            sizes = productFilter.sizes;
        }
        Set newSizes = sizes;
        if ((mask & 8) != 0) {
            onlyInStock = productFilter.onlyInStock;
        }
        boolean newOnlyInStock = onlyInStock;
        if ((mask & 16) != 0) {
            onlyPromo = productFilter.onlyPromo;
        }
        boolean newOnlyPromo = onlyPromo;
        if ((mask & 32) != 0) {
            order = productFilter.order;
        }
        // The checks run on the merged values, so a null argument is accepted whenever its mask
        // bit takes that field from productFilter.
        Intrinsics.checkNotNullParameter(newText, "texto");
        Intrinsics.checkNotNullParameter(newSizes, "talles");
        Intrinsics.checkNotNullParameter(order, "orden");
        return new ProductFilter(newText, newCategoryId, newSizes, newOnlyInStock, newOnlyPromo, order);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProductFilter)) {
            return false;
        }
        ProductFilter productFilter = (ProductFilter) obj;
        return Intrinsics.areEqual(this.text, productFilter.text) && Intrinsics.areEqual(this.categoryId, productFilter.categoryId) && Intrinsics.areEqual(this.sizes, productFilter.sizes) && this.onlyInStock == productFilter.onlyInStock && this.onlyPromo == productFilter.onlyPromo && this.order == productFilter.order;
    }

    @Override
    public final int hashCode() {
        int textHash = this.text.hashCode() * 31;
        Long category = this.categoryId;
        return this.order.hashCode() + DataClassSupport.combineBooleanHash(DataClassSupport.combineBooleanHash((this.sizes.hashCode() + ((textHash + (category == null ? 0 : category.hashCode())) * 31)) * 31, 31, this.onlyInStock), 31, this.onlyPromo);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Filtro(texto=");
        sb.append(this.text);
        sb.append(", categoria=");
        sb.append(this.categoryId);
        sb.append(", talles=");
        sb.append(this.sizes);
        sb.append(", soloConStock=");
        sb.append(this.onlyInStock);
        sb.append(", soloPromo=");
        sb.append(this.onlyPromo);
        sb.append(", orden=");
        sb.append(this.order);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Bit 1 of mask replaces text with an empty string and bit 2 replaces categoryId with null. So
     * mask 3 yields a filter that lets every product through in newest order.
     */
    public ProductFilter(String text, Long categoryId, int mask) {
        this((mask & 1) != 0 ? "" : text, (mask & 2) != 0 ? null : categoryId, SetsKt.emptySet(), false, false, SortOrder.NUEVOS);
    }
}
