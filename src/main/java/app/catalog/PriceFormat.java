/*
 * Formats prices for display in the es-AR locale with no decimals, using one formatter built at
 * class load.
 */
package app.catalog;

import java.text.NumberFormat;
import java.util.Locale;

public abstract class PriceFormat {
    public static final NumberFormat priceFormat;

    static {
        NumberFormat numberInstance = NumberFormat.getNumberInstance(Locale.forLanguageTag("es-AR"));
        numberInstance.setMaximumFractionDigits(0);
        priceFormat = numberInstance;
    }

    public static final String formatPrice(Double price) {
        // A missing price shows Consultar; otherwise 1234.6 rounds to $1.235, with a dot as
        // thousands separator.
        if (price == null) {
            return "Consultar";
        }
        return "$" + priceFormat.format(price.doubleValue());
    }
}
