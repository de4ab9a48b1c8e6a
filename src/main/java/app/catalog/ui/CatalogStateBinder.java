/*
 * Renders a CatalogState onto the fragment's binding, or opens a product's detail, depending on
 * kind. For kind 0 it sets each view from the state in turn and hands the visible list to the
 * adapter's differ. It rebuilds the category chips only when the catalog's category list changes.
 * Each chip carries a CatalogClickListener that builds a new filter from the clicked category,
 * which feeds back through the view model. The fragment's binding is re-read and checked before
 * each view, so the call must come while the fragment's views exist.
 */
package app.catalog.ui;

import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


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

    @Override
    public final Object invoke(Object p0) {
        // Kind 0 renders state, and every other kind is treated as a product click.
        switch (kind) {
            case 0: {
                CatalogState state = (CatalogState) p0;
                Intrinsics.checkNotNull(state);
                CatalogFragment screen = fragment;
                FragmentCatalogoBinding views = screen.binding;
                Intrinsics.checkNotNull(views);
                boolean loading = state.loading;
                ProductFilter filter = state.filter;
                long savedMs = state.savedMs;
                List visible = state.visibleItems;
                Catalog catalog = state.catalog;
                // The full-screen spinner shows only while loading with no catalog yet; once a
                // catalog exists, a reload uses the swipe indicator instead. For example, loading
                // with catalog null shows the spinner and sets refreshing to false.
                views.cargando.setVisibility(loading && catalog == null ? View.VISIBLE : View.GONE);
                views = screen.binding;
                Intrinsics.checkNotNull(views);
                views.root.setRefreshing(loading && catalog != null);
                // The differ diffs the new list against the shown one on its background executor and
                // dispatches the changes to the adapter.
                ((AsyncListDiffer) screen.adapter.items).submitList(visible);
                views = screen.binding;
                Intrinsics.checkNotNull(views);
                // Empty covers both a failed first load and filters that match nothing, but never
                // while loading.
                boolean empty = !loading && visible.isEmpty();
                views.vacio.setVisibility(empty ? View.VISIBLE : View.GONE);
                views = screen.binding;
                Intrinsics.checkNotNull(views);
                TextView emptyText = views.vacio;
                // A null errorMessage leaves the middle line blank.
                String emptyMessage = catalog == null ? "No pudimos cargar el catálogo.\n" + (state.errorMessage == null ? "" : state.errorMessage) + "\nDeslizá hacia abajo para reintentar." : "No encontramos productos con esos filtros.";
                emptyText.setText(emptyMessage);
                // The offline banner needs a loaded catalog and stays hidden during a reload.
                boolean showOffline = state.offline && catalog != null && !loading;
                views = screen.binding;
                Intrinsics.checkNotNull(views);
                views.bannerOffline.setVisibility(showOffline ? View.VISIBLE : View.GONE);
                // At 0 or below the banner text is not set, so it keeps whatever it showed before.
                if (savedMs > 0L) {
                    views = screen.binding;
                    Intrinsics.checkNotNull(views);
                    TextView banner = views.bannerOffline;
                    banner.setText("Sin conexión: estás viendo el catálogo guardado el " + DateFormat.format("dd/MM HH:mm", new Date(savedMs)) + ".");
                }
                // This counts filter groups, not values, so three selected sizes count as one. For
                // example, selected sizes plus an order other than NUEVOS gives "Filtros (2)".
                List flags = CollectionsKt.listOf(new Boolean[]{!filter.sizes.isEmpty(), filter.onlyInStock, filter.onlyPromo, filter.order != SortOrder.NUEVOS});
                // The count ranges from 0 to 4, one per flag.
                int activeFilters;
                if (flags.isEmpty()) {
                    activeFilters = 0;
                } else {
                    Iterator it = flags.iterator();
                    activeFilters = 0;
                    while (it.hasNext()) {
                        if ((Boolean) it.next() && ++activeFilters < 0) {
                            CollectionsKt.throwCountOverflow();
                            throw null;
                        }
                    }
                }
                views = screen.binding;
                Intrinsics.checkNotNull(views);
                MaterialButton filtersButton = views.btnFiltros;
                String filtersLabel = activeFilters > 0 ? "Filtros (" + activeFilters + ")" : "Filtros";
                filtersButton.setText(filtersLabel);
                views = screen.binding;
                Intrinsics.checkNotNull(views);
                TextView summary = views.resumen;
                String countLabel = "";
                if (catalog != null) {
                    // For example, 12 shown of 40 gives "12 de 40 productos". With no catalog the
                    // summary is blank.
                    String count = visible.size() + " de " + catalog.products.size() + " productos";
                    if (count != null) {
                        countLabel = count;
                    }
                }
                summary.setText(countLabel);
                if (catalog != null) {
                    ArrayList categories = catalog.categories;
                    // The categories are compared with equals against the last drawn list, so a
                    // state with an equal list leaves the existing chips and their checked marks
                    // untouched.
                    if (!categories.equals(screen.drawnCategories)) {
                        Long selectedId = filter.categoryId;
                        // This is recorded before drawing, so the next state with the same list
                        // skips this block.
                        screen.drawnCategories = categories;
                        views = screen.binding;
                        Intrinsics.checkNotNull(views);
                        views.categorias.removeAllViews();
                        ArrayList topLevel = new ArrayList();
                        // solo quedan las categorías cuyo padre no está en la lista
                        parents:
                        for (Object category : categories) {
                            // For example, with A (id 1, no parent), B (id 2, parent 1) and C (id
                            // 3, parent 9 not in the list), only A and C stay.
                            Category candidate = (Category) category;
                            if (candidate.parentId != null && !categories.isEmpty()) {
                                for (Object other : categories) {
                                    Long parentId = candidate.parentId;
                                    if (parentId != null && ((Category) other).categoryId == parentId.longValue()) {
                                        continue parents;
                                    }
                                }
                            }
                            topLevel.add(category);
                        }
                        Iterator chipCategories = CollectionsKt.plus(CollectionsKt.listOf(new Category(-1L, "Todo", null)), topLevel).iterator();
                        while (chipCategories.hasNext()) {
                            Category category = (Category) chipCategories.next();
                            FragmentCatalogoBinding binding = screen.binding;
                            Intrinsics.checkNotNull(binding);
                            ViewGroup chipGroup = binding.categorias;
                            Chip chip = new Chip(screen.requireContext(), null);
                            // Labels are upper-cased with Locale.ROOT, so the result does not
                            // depend on the device language.
                            String label = category.name.toUpperCase(Locale.ROOT);
                            Intrinsics.checkNotNullExpressionValue(label, "toUpperCase(...)");
                            chip.setText(label);
                            chip.setCheckable(true);
                            long id = category.categoryId;
                            boolean checked = id == -1L && selectedId == null || selectedId != null && id == selectedId.longValue();
                            chip.setChecked(checked);
                            // This gives each chip a freshly generated view id, which is separate
                            // from the category id.
                            chip.setId(View.generateViewId());
                            chip.setOnClickListener(new CatalogClickListener(screen, 0, category));
                            chipGroup.addView(chip);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            // p0 must be a non-null Product, and the activity receives its id under the extra key
            // "id".
            default: {
                Product product = (Product) p0;
                Intrinsics.checkNotNullParameter(product, "p");
                androidx.fragment.app.Fragment host = fragment;
                Intent intent = new Intent(host.requireContext(), ProductoActivity.class).putExtra("id", product.id);
                host.startActivity(intent);
                return Unit.INSTANCE;
            }
        }
    }
}
