/*
 * Compares two products for ProductSearch.filter, with kind choosing the rule. 0 orders by current
 * price ascending, 1 by normalized name, and any other value by current price descending.
 */
package app.catalog;

import java.util.Comparator;
import java.util.List;

import kotlin.comparisons.ComparisonsKt;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object left, Object right) {
        double first;
        double second;
        switch (this.kind) {
            case 0:
                Double firstPrice = ((Product) left).currentPrice();
                // A missing price counts as Double.MAX_VALUE, so unpriced products sort after all
                // priced ones when prices ascend.
                double secondValue = Double.MAX_VALUE;
                if (firstPrice != null) {
                    first = firstPrice.doubleValue();
                } else {
                    first = Double.MAX_VALUE;
                }
                Double secondPrice = ((Product) right).currentPrice();
                if (secondPrice != null) {
                    secondValue = secondPrice.doubleValue();
                }
                return ComparisonsKt.compareValues(Double.valueOf(first), Double.valueOf(secondValue));
            case 1:
                Product product = (Product) left;
                List list = ProductSearch.sizes;
                // Names are compared after normalize, so Ñandú and nandu compare equal.
                return ComparisonsKt.compareValues(ProductSearch.normalize(product.name), ProductSearch.normalize(((Product) right).name));
            default:
                // The operands are swapped to sort descending. A missing price counts as 0, so
                // unpriced products sort after those with positive prices.
                Product product2 = (Product) right;
                Product product3 = (Product) left;
                Double leftPrice = product2.currentPrice();
                double rightValue = 0.0d;
                if (leftPrice != null) {
                    second = leftPrice.doubleValue();
                } else {
                    second = 0.0d;
                }
                Double rightPrice = product3.currentPrice();
                if (rightPrice != null) {
                    rightValue = rightPrice.doubleValue();
                }
                return ComparisonsKt.compareValues(Double.valueOf(second), Double.valueOf(rightValue));
        }
    }
}
