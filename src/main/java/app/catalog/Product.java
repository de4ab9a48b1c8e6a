/*
 * Catalog product record holding identity, text, pricing, list attributes, variants and stock,
 * plus helpers that derive the price to show and the discount. hasDiscount gates discountPercent,
 * and currentPrice picks the promo price over the regular one. Equality and hashing cover all
 * fifteen fields.
 */
package app.catalog;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class Product {
    public final long id;
    public final String name;
    public final String description;
    public final String url;
    /**
     * Stored as Object, although the constructor only accepts a List here; the same holds for
     * categories, sizes, sizesInStock and colors.
     */
    public final Object images;
    /**
     * Both prices are nullable, and a null here disables hasDiscount and makes discountPercent
     * return null.
     */
    public final Double price;
    public final Double promoPrice;
    public final Object categories;
    public final Object sizes;
    public final Object sizesInStock;
    public final Object colors;
    /**
     * Compared element by element and in order by equals, so the same variants in another order
     * make two products unequal.
     */
    public final ArrayList variants;
    public final Integer totalStock;
    public final boolean available;
    public final String createdAt;

    public Product(long id, String name, String description, String url, List images, Double price, Double promoPrice, List categories, List sizes, List sizesInStock, List colors, ArrayList variants, Integer totalStock, boolean available, String createdAt) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.url = url;
        this.images = images;
        this.price = price;
        this.promoPrice = promoPrice;
        this.categories = categories;
        this.sizes = sizes;
        this.sizesInStock = sizesInStock;
        this.colors = colors;
        this.variants = variants;
        this.totalStock = totalStock;
        this.available = available;
        this.createdAt = createdAt;
    }

    /**
     * Rounds the saved share of the regular price to a whole percent: price 80.0 and promo 60.0
     * give (1 - 0.75) * 100 = 25, while price 30.0 and promo 20.0 give 33.33..., rounded to 33. It
     * returns null whenever hasDiscount is false, so unboxing both prices below cannot hit null.
     */
    public final Integer discountPercent() {
        if (this.hasDiscount()) {
            Double promoPrice = this.promoPrice;
            double doubleValue = promoPrice;
            Double price = this.price;
            return (int) Math.round((1 - doubleValue / price) * 100);
        }
        return null;
    }

    /**
     * True only when both prices are present and the promo is strictly lower, so equal prices
     * count as no discount.
     */
    public final boolean hasDiscount() {
        Double promoPrice = this.promoPrice;
        if (promoPrice != null) {
            Double price = this.price;
            if (price != null && promoPrice < price) {
                return true;
            }
        }
        return false;
    }

    /**
     * Prefers the promo price whenever it is non-null, even when it is not lower than the regular
     * price, and returns null only when both are null.
     */
    public final Double currentPrice() {
        Double promoPrice = this.promoPrice;
        return promoPrice == null ? this.price : promoPrice;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (object instanceof Product) {
                Product product = (Product)object;
                // Non-nullable fields are compared with equals directly, and nullable ones with
                // the null-safe Intrinsics.areEqual.
                if (this.id == product.id && this.name.equals(product.name) && this.description.equals(product.description) && this.url.equals(product.url) && this.images.equals(product.images) && Intrinsics.areEqual(this.price, product.price) && Intrinsics.areEqual(this.promoPrice, product.promoPrice) && this.categories.equals(product.categories) && this.sizes.equals(product.sizes) && this.sizesInStock.equals(product.sizesInStock) && this.colors.equals(product.colors) && this.variants.equals(product.variants) && Intrinsics.areEqual(this.totalStock, product.totalStock) && this.available == product.available && Intrinsics.areEqual(this.createdAt, product.createdAt)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int n = Long.hashCode(this.id) * 31;
        n = (this.name.hashCode() + n) * 31;
        n = (this.description.hashCode() + n) * 31;
        n = (this.url.hashCode() + n) * 31;
        n = (this.images.hashCode() + n) * 31;
        // Nullable fields contribute 0 when null, mirroring the null-safe comparison in equals.
        n = (n + (this.price == null ? 0 : this.price.hashCode())) * 31;
        n = (n + (this.promoPrice == null ? 0 : this.promoPrice.hashCode())) * 31;
        n = (this.categories.hashCode() + n) * 31;
        n = (this.sizes.hashCode() + n) * 31;
        n = (this.sizesInStock.hashCode() + n) * 31;
        n = (this.colors.hashCode() + n) * 31;
        n = (this.variants.hashCode() + n) * 31;
        n = (n + (this.totalStock == null ? 0 : this.totalStock.hashCode())) * 31;
        n = (n + Boolean.hashCode(this.available)) * 31;
        String createdAt = this.createdAt;
        int n2 = createdAt == null ? 0 : createdAt.hashCode();
        return n + n2;
    }

    @Override
    public final String toString() {
        return "Producto(id=" + this.id + ", nombre=" + this.name + ", " + "descripcion=" + this.description + ", url=" + this.url + ", imagenes=" + this.images + ", precio=" + this.price + ", precioPromo=" + this.promoPrice + ", categorias=" + this.categories + ", talles=" + this.sizes + ", tallesConStock=" + this.sizesInStock + ", colores=" + this.colors + ", variantes=" + this.variants + ", stockTotal=" + this.totalStock + ", disponible=" + this.available + ", creado=" + this.createdAt + ")";
    }
}
