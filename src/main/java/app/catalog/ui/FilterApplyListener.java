package app.catalog.ui;

import android.view.View;

import app.catalog.ProductFilter;
import app.catalog.SortOrder;

import app.catalog.databinding.HojaFiltrosBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/** "Aplicar" de la hoja de filtros: arma el filtro con el orden marcado, los chips elegidos y los dos interruptores. */
public final class FilterApplyListener implements View.OnClickListener {
    public final CatalogFragment fragment;
    public final CatalogState state;
    public final LinkedHashMap statusChips;
    public final LinkedHashMap categoryChips;
    public final HojaFiltrosBinding binding;
    public final sheet.BottomSheet dialog;

    public FilterApplyListener(CatalogFragment fragment, CatalogState state, LinkedHashMap statusChips, LinkedHashMap categoryChips, HojaFiltrosBinding binding, sheet.BottomSheet dialog) {
        this.fragment = fragment;
        this.state = state;
        this.statusChips = statusChips;
        this.categoryChips = categoryChips;
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        CatalogViewModel2 vm = fragment.getViewModel();
        ProductFilter fil = state.filter;
        // The first checked status chip sets the order. If none is checked, the loop ends and
        // NoSuchElementException is thrown before anything is applied or the sheet closes.
        for (Map.Entry entry : (Set<Map.Entry>) statusChips.entrySet()) {
            if (((Chip) entry.getValue()).isChecked()) {
                SortOrder order = (SortOrder) entry.getKey();
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                // The selected category keys keep the insertion order of categoryChips.
                for (Map.Entry entry2 : (Set<Map.Entry>) categoryChips.entrySet()) {
                    if (((Chip) entry2.getValue()).isChecked()) {
                        linkedHashMap.put(entry2.getKey(), entry2.getValue());
                    }
                }
                Set ids = linkedHashMap.keySet();
                HojaFiltrosBinding b = binding;
                // The filter is built from the state captured when the sheet was built, not from
                // the latest state.
                vm.applyFilter(ProductFilter.copy(fil, null, null, ids, ((MaterialSwitch) b.stockSwitch).isChecked(), ((MaterialSwitch) b.promoSwitch).isChecked(), order, 3));
                // The sheet is dismissed only after the filter has been applied.
                dialog.dismiss();
                return;
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }
}
