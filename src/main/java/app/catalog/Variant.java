/*
 * Immutable size/color variant of a product with its own id, optional prices and optional stock
 * count. Equality and hashing use all six fields, and nullable ones are compared null-safely.
 */
package app.catalog;

import kotlin.jvm.internal.Intrinsics;

public final class Variant {
    public final long id;
    public final String size;
    public final String color;
    public final Double price;
    public final Double promoPrice;
    public final Integer stock;

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // This is an exact class check, since the class is final and no subclass can break
        // symmetry; the fields below are then compared in order and the first mismatch returns
        // false.
        if (!(object instanceof Variant)) {
            return false;
        }
        Variant variant = (Variant)object;
        if (this.id != variant.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.size, variant.size)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.color, variant.color)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.price, variant.price)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.promoPrice, variant.promoPrice)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.stock, variant.stock)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies by 31 before adding the next field, and null fields add 0. A stock
        // of null and a stock of 0 both add 0, so two variants differing only there hash alike,
        // yet equals still tells them apart.
        int n = Long.valueOf(this.id).hashCode();
        n = n * 31 + (this.size == null ? 0 : this.size.hashCode());
        n = (n *= 31) + (this.color == null ? 0 : this.color.hashCode());
        n = (n *= 31) + (this.price == null ? 0 : this.price.hashCode());
        n = (n *= 31) + (this.promoPrice == null ? 0 : this.promoPrice.hashCode());
        return n * 31 + (this.stock == null ? 0 : this.stock.hashCode());
    }

    @Override
    public final String toString() {
        return "Variante(id=" + this.id + ", talle=" + this.size + ", color=" + this.color + ", precio=" + this.price + ", precioPromo=" + this.promoPrice + ", stock=" + this.stock + ")";
    }

    /**
     * All fields except id may be null. The constructor stores them without checks, and toString
     * prints null for each missing one.
     */
    public Variant(long id, String size, String color, Double price, Double promoPrice, Integer stock) {
        this.id = id;
        this.size = size;
        this.color = color;
        this.price = price;
        this.promoPrice = promoPrice;
        this.stock = stock;
    }
}
