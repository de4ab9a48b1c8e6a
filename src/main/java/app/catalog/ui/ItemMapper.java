/*
 * Applies one of six small functions to its argument, chosen by kind. Two mark an UploadItem as
 * failed with a fixed message, one draws a random number, two turn a size text into a key, and the
 * last returns its text unchanged.
 */
package app.catalog.ui;

import java.util.List;
import java.util.Locale;

import app.catalog.ShareStatus;
import app.catalog.ProductSearch;
import kotlin.jvm.internal.Intrinsics;

import kotlin.random.Random;
import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function1;

/** Funciones sueltas elegidas por {@code kind}: marcan ítems con error, sortean un número y ordenan talles. */
public final class ItemMapper implements Function1<Object, Object> {
    public final int kind;

    public ItemMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (kind) {
            case 0:
                // Mask 95 keeps the item's sentBytes, so the 0L passed here is ignored.
                return UploadItem.copy((UploadItem) p0, ShareStatus.ERROR, 0L, "Supera 15 MB", 95);
            case 1:
                return UploadItem.copy((UploadItem) p0, ShareStatus.ERROR, 0L, "No se pudo leer", 95);
            case 2: {
                Intrinsics.checkNotNullParameter(p0, "it");
                // nextInt(2147418112) yields 0 to 2147418111, so the result runs from 65536 to
                // Integer.MAX_VALUE. The argument is only checked for null.
                return Random.Default.nextInt(2147418112) + 65536;
            }
            case 3: {
                String text = (String) p0;
                Intrinsics.checkNotNullParameter(text, "t");
                // For example, "42" gives 1 and "M" gives 0.
                return StringsKt.toIntOrNull(text) != null ? 1 : 0;
            }
            case 4: {
                String text = (String) p0;
                Intrinsics.checkNotNullParameter(text, "t");
                // Size sort key. Texts that read as a whole number use that number. Others use
                // their upper-case position in ProductSearch.sizes, and unlisted ones get 99.
                Integer num = StringsKt.toIntOrNull(text);
                if (num == null) {
                    List sizeOrder = ProductSearch.sizes;
                    String upper = text.toUpperCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(upper, "toUpperCase(...)");
                    int indexOf = sizeOrder.indexOf(upper);
                    // Numbers and list positions share one scale, so "2" and the third listed size
                    // both give 2.
                    num = indexOf < 0 ? 99 : indexOf;
                }
                return num;
            }
            default: {
                String text = (String) p0;
                Intrinsics.checkNotNullParameter(text, "it");
                return text;
            }
        }
    }
}
