/*
 * Immutable snapshot of a catalog: an update stamp plus product and category lists, compared and
 * hashed by value.
 */
package app.catalog;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;


public final class Catalog {
    public final ArrayList categories;
    public final ArrayList products;
    public final String updatedAt;

    public Catalog(String updatedAt, ArrayList products, ArrayList categories) {
        this.updatedAt = updatedAt;
        this.products = products;
        this.categories = categories;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Catalog)) {
            return false;
        }
        Catalog catalog = (Catalog) obj;
        // Lists compare element by element in order, so the same products in another order make
        // two catalogs unequal. products and categories must be non-null, while updatedAt may be
        // null.
        return Intrinsics.areEqual(this.updatedAt, catalog.updatedAt) && this.products.equals(catalog.products) && this.categories.equals(catalog.categories);
    }

    @Override
    public final int hashCode() {
        String updatedAt = this.updatedAt;
        // A null updatedAt hashes as 0 before the two lists are mixed in.
        return this.categories.hashCode() + ((this.products.hashCode() + ((updatedAt == null ? 0 : updatedAt.hashCode()) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Catalogo(actualizado=" + this.updatedAt + ", productos=" + this.products + ", categorias=" + this.categories + ")";
    }
}
