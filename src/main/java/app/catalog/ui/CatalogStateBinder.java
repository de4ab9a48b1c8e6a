package app.catalog.ui;

import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.com.drarovik.catalogo.ui.ProductoActivity;

import app.catalog.Catalog;
import app.catalog.Category;
import app.catalog.Product;
import app.catalog.ProductFilter;
import app.catalog.SortOrder;

import app.catalog.databinding.FragmentCatalogoBinding;
import androidx.recyclerview.widget.AsyncListDiffer;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

/** Pinta el estado del catálogo: la lista filtrada, el conteo "X de N", el estado (cargando / vacío / offline) y los filtros por categoría; con otro {@code kind} abre el detalle de un producto. */
public final class CatalogStateBinder implements Function1<Object, Object> {
    public final int kind;
    public final CatalogFragment fragment;

    public CatalogStateBinder(CatalogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * kind 0 takes a CatalogState and redraws the screen; any other kind takes a Product and opens
     * its detail screen.
     */
    @Override
    public final Object invoke(Object p0) {
        switch (kind) {
            case 0: {
                CatalogState s = (CatalogState) p0;
                Intrinsics.checkNotNull(s);
                CatalogFragment c = fragment;
                FragmentCatalogoBinding c3 = c.binding;
                Intrinsics.checkNotNull(c3);
                boolean loading = s.loading;
                ProductFilter fil = s.filter;
                long sv = s.savedMs;
                List newList2 = s.visibleItems;
                Catalog catalog = s.catalog;
                ((ProgressBar) c3.cargando).setVisibility(loading && catalog == null ? 0 : 8);
                c3 = c.binding;
                Intrinsics.checkNotNull(c3);
                ((SwipeRefreshLayout) c3.root).setRefreshing(loading && catalog != null);
                // The differ diffs the new list against the shown one on its background executor and
                // dispatches the changes to the adapter.
                ((AsyncListDiffer) c.adapter.items).submitList(newList2);
                c3 = c.binding;
                Intrinsics.checkNotNull(c3);
                // The empty text shows only after loading ends. Without a catalog it reports a
                // load failure plus the optional error text. With a catalog it means the filters
                // matched nothing.
                boolean empty = !loading && newList2.isEmpty();
                ((TextView) c3.vacio).setVisibility(empty ? 0 : 8);
                c3 = c.binding;
                Intrinsics.checkNotNull(c3);
                TextView fmt2 = (TextView) c3.vacio;
                String first2 = catalog == null ? "No pudimos cargar el catálogo.\n" + (s.errorMessage == null ? "" : s.errorMessage) + "\nDeslizá hacia abajo para reintentar." : "No encontramos productos con esos filtros.";
                fmt2.setText(first2);
                // The offline notice shows only over a saved catalog, and it hides while a reload
                // runs.
                boolean off2 = s.offline && catalog != null && !loading;
                c3 = c.binding;
                Intrinsics.checkNotNull(c3);
                ((TextView) c3.bannerOffline).setVisibility(off2 ? 0 : 8);
                // When there is no save time (0 or less), the notice keeps whatever text it
                // already had.
                if (sv > 0L) {
                    c3 = c.binding;
                    Intrinsics.checkNotNull(c3);
                    TextView sub1 = (TextView) c3.bannerOffline;
                    sub1.setText("Sin conexión: estás viendo el catálogo guardado el " + DateFormat.format("dd/MM HH:mm", new Date(sv)) + ".");
                }
                // This counts filter groups, not values, so three selected keys count as one. For
                // example, selected keys plus an order other than NUEVOS gives "Filtros (2)".
                List flags = CollectionsKt.listOf(new Boolean[]{!fil.sizes.isEmpty(), fil.onlyInStock, fil.onlyPromo, fil.order != SortOrder.NUEVOS});
                int c4;
                if (flags.isEmpty()) {
                    c4 = 0;
                } else {
                    Iterator it = flags.iterator();
                    c4 = 0;
                    while (it.hasNext()) {
                        if ((Boolean) it.next() && ++c4 < 0) {
                            CollectionsKt.throwCountOverflow();
                            throw null;
                        }
                    }
                }
                c3 = c.binding;
                Intrinsics.checkNotNull(c3);
                MaterialButton m = (MaterialButton) c3.btnFiltros;
                String first = c4 > 0 ? "Filtros (" + c4 + ")" : "Filtros";
                m.setText(first);
                c3 = c.binding;
                Intrinsics.checkNotNull(c3);
                TextView c5 = (TextView) c3.resumen;
                String countLabel = "";
                // The count is blank without a catalog. Otherwise, 12 shown out of 80 gives "12 de
                // 80 productos".
                if (catalog != null) {
                    String c7 = newList2.size() + " de " + catalog.products.size() + " productos";
                    if (c7 != null) {
                        countLabel = c7;
                    }
                }
                c5.setText(countLabel);
                if (catalog != null) {
                    ArrayList selectedId3 = catalog.categories;
                    // Chips are rebuilt only when the category list differs from the one last
                    // drawn, so their checked state is set only then.
                    if (!selectedId3.equals(c.items)) {
                        Long selectedId = fil.categoryId;
                        c.items = selectedId3;
                        c3 = c.binding;
                        Intrinsics.checkNotNull(c3);
                        ((ChipGroup) c3.categorias).removeAllViews();
                        ArrayList arrayList = new ArrayList();
                        // solo quedan las categorías cuyo padre no está en la lista
                        parents:
                        for (Object category : selectedId3) {
                            Category it3 = (Category) category;
                            // A category whose parent id matches no category in the list is kept
                            // as top-level.
                            if (it3.parentId != null && !selectedId3.isEmpty()) {
                                for (Object other : selectedId3) {
                                    Long l = it3.parentId;
                                    if (l != null && ((Category) other).categoryId == l.longValue()) {
                                        continue parents;
                                    }
                                }
                            }
                            arrayList.add(category);
                        }
                        Iterator it4 = CollectionsKt.plus(CollectionsKt.listOf(new Category(-1L, "Todo", null)), arrayList).iterator();
                        while (it4.hasNext()) {
                            Category c8 = (Category) it4.next();
                            FragmentCatalogoBinding c11 = c.binding;
                            Intrinsics.checkNotNull(c11);
                            ViewGroup group2 = (ChipGroup) c11.categorias;
                            Chip next2 = new Chip(c.requireContext(), null);
                            String last2 = c8.name.toUpperCase(Locale.ROOT);
                            Intrinsics.checkNotNullExpressionValue(last2, "toUpperCase(...)");
                            next2.setText(last2);
                            next2.setCheckable(true);
                            long last4 = c8.categoryId;
                            boolean next = last4 == -1L && selectedId == null || selectedId != null && last4 == selectedId.longValue();
                            next2.setChecked(next);
                            next2.setId(View.generateViewId());
                            next2.setOnClickListener(new CatalogClickListener(c, 0, c8));
                            group2.addView(next2);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Product p = (Product) p0;
                Intrinsics.checkNotNullParameter(p, "p");
                androidx.fragment.app.Fragment host = fragment;
                // The product id travels as the "id" extra.
                Intent w = new Intent(host.requireContext(), ProductoActivity.class).putExtra("id", p.id);
                // Opening the detail screen needs the fragment to be attached; otherwise this
                // throws IllegalStateException.
                host.startActivity(w);
                return Unit.INSTANCE;
            }
        }
    }
}
