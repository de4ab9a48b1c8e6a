package app.catalog.ui;

import java.util.List;
import java.util.Locale;

import app.catalog.ShareStatus;
import app.catalog.ProductSearch;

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
                // 95 keeps sentBytes, so the 0L is ignored and only the state and message change.
                return UploadItem.copy((UploadItem) p0, ShareStatus.ERROR, 0L, "Supera 15 MB", 95);
            case 1:
                return UploadItem.copy((UploadItem) p0, ShareStatus.ERROR, 0L, "No se pudo leer", 95);
            case 2: {
                p6.g_2.e(p0, "it");
                s6.d_2.f.getClass();
                // With nextInt(bound) giving 0 to bound-1, the result runs from 65536 to
                // Integer.MAX_VALUE without overflowing.
                return s6.d_2.g.a().nextInt(2147418112) + 65536;
            }
            case 3: {
                String text = (String) p0;
                p6.g_2.e(text, "t");
                return x6.m_2.A(text) != null ? 1 : 0;
            }
            case 4: {
                String text = (String) p0;
                p6.g_2.e(text, "t");
                // Size sort key. Texts with a non-null x6.m_2.A result use that result. Others use
                // their upper-case position in Sizes.order, and unlisted ones get 99.
                Integer num = x6.m_2.A(text);
                if (num == null) {
                    List list3 = ProductSearch.sizes;
                    String upper = text.toUpperCase(Locale.ROOT);
                    p6.g_2.d(upper, "toUpperCase(...)");
                    int indexOf = list3.indexOf(upper);
                    num = indexOf < 0 ? 99 : indexOf;
                }
                return num;
            }
            default: {
                String text = (String) p0;
                p6.g_2.e(text, "it");
                return text;
            }
        }
    }
}
