/*
 * Tells whether a string starts with the shop's https address, optionally with www; http links,
 * other hosts and null all give false.
 */
package app.catalog;

import kotlin.text.Regex;

public abstract class ShopUrls {
    public static final Regex shopUrlPattern = new Regex("^https://(www\\.)?tienda\\.example/");

    public static boolean isShopUrl(String str) {
        if (str != null) {
            Regex pattern = shopUrlPattern;
            pattern.getClass();
            if (pattern.toPattern().matcher(str).find()) {
                return true;
            }
        }
        return false;
    }
}
