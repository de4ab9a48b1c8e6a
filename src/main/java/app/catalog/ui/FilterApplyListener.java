package app.catalog.ui;

import android.view.View;

import app.catalog.ProductFilter;
import app.catalog.SortOrder;

import app.catalog.databinding.HojaFiltrosBinding;

import com.google.android.material.chip.Chip;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/** "Aplicar" de la hoja de filtros: arma el filtro con el orden marcado, los chips elegidos y los dos interruptores. */
public final class FilterApplyListener implements View.OnClickListener {
    public final CatalogFragment fragment;
    public final CatalogState state;
    public final LinkedHashMap orderChips;
    public final LinkedHashMap sizeChips;
    public final HojaFiltrosBinding binding;
    public final sheet.BottomSheet dialog;

    public FilterApplyListener(CatalogFragment fragment, CatalogState state, LinkedHashMap orderChips, LinkedHashMap sizeChips, HojaFiltrosBinding binding, sheet.BottomSheet dialog) {
        this.fragment = fragment;
        this.state = state;
        this.orderChips = orderChips;
        this.sizeChips = sizeChips;
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ProductsViewModel vm = fragment.getViewModel();
        ProductFilter filter = state.filter;
        // The first checked order chip sets the order. If none is checked, the loop ends and
        // NoSuchElementException is thrown before anything is applied or the sheet closes.
        for (Map.Entry entry : (Set<Map.Entry>) orderChips.entrySet()) {
            if (((Chip) entry.getValue()).isChecked()) {
                SortOrder order = (SortOrder) entry.getKey();
                LinkedHashMap checkedSizes = new LinkedHashMap();
                // The selected sizes keep the insertion order of sizeChips.
                for (Map.Entry sizeEntry : (Set<Map.Entry>) sizeChips.entrySet()) {
                    if (((Chip) sizeEntry.getValue()).isChecked()) {
                        checkedSizes.put(sizeEntry.getKey(), sizeEntry.getValue());
                    }
                }
                Set sizes = checkedSizes.keySet();
                // The filter is built from the state captured when the sheet was built, not from
                // the latest state.
                vm.applyFilter(ProductFilter.copy(filter, null, null, sizes, binding.stockSwitch.isChecked(), binding.promoSwitch.isChecked(), order, 3));
                // The sheet is dismissed only after the filter has been applied.
                dialog.dismiss();
                return;
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }
}
