package app.catalog;

import app.strings.TextPattern;

public abstract class ShopUrls {
    public static final TextPattern shopUrlPattern = new TextPattern("^https://(www\\.)?tienda\\.example/");

    public static boolean isShopUrl(String str) {
        if (str != null) {
            TextPattern pattern = shopUrlPattern;
            pattern.getClass();
            if (pattern.compiled.matcher(str).find()) {
                return true;
            }
        }
        return false;
    }
}
