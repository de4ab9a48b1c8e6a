/*
 * Handles the clicks of several unrelated controls through one View.OnClickListener. The int kind,
 * fixed at construction, picks the branch, and each branch casts target to its own type, so a kind
 * paired with the wrong target fails with a ClassCastException on the first click. Kind 0 reads
 * the current catalog state and builds a filter bottom sheet from it. It resolves a theme,
 * inflates and binds the layout, and adds one chip per sort order and one per distinct in-stock
 * size. It sets the chips and switches from the active filter, then gives the chip maps and the
 * dialog to the apply and clear listeners before showing the sheet. Kinds 1 to 5 open a WhatsApp
 * contact, close the product screen, clear a search field, trigger a refresh, or toggle password
 * masking.
 */
package app.catalog.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;
import ar.com.drarovik.catalogo.R;
import ar.com.drarovik.catalogo.ui.MainActivity;
import ar.com.drarovik.catalogo.ui.ProductoActivity;

import app.catalog.databinding.HojaFiltrosBinding;
import app.catalog.Catalog;
import app.catalog.Product;
import app.catalog.ProductFilter;
import app.catalog.ProductSearch;
import app.catalog.SortOrder;
import sheet.BottomSheet;
import sheet.SheetCallback;
import textfield.PasswordField;
import textfield.Refreshable;
import textfield.SearchField;
import app.catalog.util.ShareUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Values 0 to 5 each have their own case, and any other value
     * goes to default.
     */
    public final int kind;
    /**
     * The receiver of the action. Its runtime type must match what the case for kind casts it to.
     */
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0 /* FILTERS */: {
                CatalogFragment catalogFragment = (CatalogFragment) this.target;

                // If the view model holds no state yet, the whole filter branch is skipped and the
                // click ends at the final return of this case.
                CatalogState catalogState = (CatalogState) catalogFragment.getViewModel().state.getValue();
                if (catalogState != null) {
                    ProductFilter selected = catalogState.filter;
                    Context context = catalogFragment.requireContext();

                    final TypedValue typedValue = new TypedValue();
                    int bottomSheetTheme;
                    // resolveAttribute with resolveRefs true gives the style resource the theme
                    // assigns to bottomSheetDialogTheme. If the theme defines none, the design
                    // library's light bottom-sheet theme is used.
                    if (context.getTheme().resolveAttribute(R.attr.bottomSheetDialogTheme, typedValue, true)) {
                        bottomSheetTheme = typedValue.resourceId;
                    } else {
                        bottomSheetTheme = R.style.Theme_Design_Light_BottomSheetDialog;
                    }

                    BottomSheet dialog = new BottomSheet(context, bottomSheetTheme);
                    dialog.cancelable = true;
                    dialog.canceledOnTouchOutside = true;
                    final SheetCallback sheetCallback = new SheetCallback(dialog);
                    dialog.sheetCallback = sheetCallback;
                    // 1 is Window.FEATURE_NO_TITLE, so the sheet window has no title bar. It is
                    // requested before any content is set.
                    dialog.getDelegate().requestWindowFeature(1);
                    dialog.edgeToEdgeEnabled = dialog.getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.enableEdgeToEdge}).getBoolean(0, false);

                    final TypedArray attributes = dialog.getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.enableEdgeToEdge});
                    dialog.edgeToEdgeEnabled = attributes.getBoolean(0, false);

                    // The fragment's inflater is created lazily and stored back on the fragment,
                    // so later clicks reuse the same instance.
                    LayoutInflater layoutInflater = catalogFragment.layoutInflater;
                    if (layoutInflater == null) {
                        layoutInflater = catalogFragment.onGetLayoutInflater(null);
                        catalogFragment.layoutInflater = layoutInflater;
                    }
                    // Inflated with no parent and attachToRoot false. The dialog takes this view
                    // later through setContentView, just before show.
                    View sheetView = layoutInflater.inflate(R.layout.hoja_filtros, null, false);

                    // Before each lookup, id is set to the view about to be looked up. If a lookup
                    // returns null, the exception after the nested checks names that view. For
                    // example, a layout without orden fails with id equal to R.id.orden.
                    int id = R.id.aplicar;
                    MaterialButton aplicar = ViewBindings.findChildViewById(sheetView, R.id.aplicar);
                    if (aplicar != null) {
                        id = R.id.limpiar;
                        MaterialButton limpiar = ViewBindings.findChildViewById(sheetView, R.id.limpiar);
                        if (limpiar != null) {
                            id = R.id.orden;
                            ChipGroup orden = ViewBindings.findChildViewById(sheetView, R.id.orden);
                            if (orden != null) {
                                id = R.id.soloPromo;
                                MaterialSwitch soloPromo = ViewBindings.findChildViewById(sheetView, R.id.soloPromo);
                                if (soloPromo != null) {
                                    id = R.id.soloStock;
                                    MaterialSwitch soloStock = ViewBindings.findChildViewById(sheetView, R.id.soloStock);
                                    if (soloStock != null) {
                                        id = R.id.talles;
                                        ChipGroup talles = ViewBindings.findChildViewById(sheetView, R.id.talles);
                                        if (talles != null) {
                                            // The layout's root must be a NestedScrollView,
                                            // otherwise this cast throws.
                                            final NestedScrollView root = (NestedScrollView) sheetView;
                                            final HojaFiltrosBinding hojaFiltrosBinding = new HojaFiltrosBinding();
                                            hojaFiltrosBinding.root = root;
                                            hojaFiltrosBinding.applyButton = aplicar;
                                            hojaFiltrosBinding.clearButton = limpiar;
                                            hojaFiltrosBinding.orderGroup = orden;
                                            hojaFiltrosBinding.promoSwitch = soloPromo;
                                            hojaFiltrosBinding.stockSwitch = soloStock;
                                            hojaFiltrosBinding.sizeGroup = talles;

                                            final SortOrder[] orders = SortOrder.values();
                                            // mapCapacity sizes the map so it holds every entry
                                            // without rehashing, and the result is then raised to
                                            // at least 16. For example, four enum values give 4 /
                                            // 0.75 + 1 = 6, which becomes 16.
                                            final int capacity = MapsKt.mapCapacity(orders.length);
                                            final int minCapacity = 16;
                                            final int initialCapacity = capacity < minCapacity ? minCapacity : capacity;
                                            final LinkedHashMap orderChips = new LinkedHashMap<>(initialCapacity);
                                            for (SortOrder order : orders) {
                                                final Chip chip = new Chip(catalogFragment.requireContext(), null);
                                                chip.setText(order.label);
                                                chip.setCheckable(true);
                                                // Only the chip whose order equals the filter's
                                                // current order starts checked.
                                                chip.setChecked(selected.order == order);
                                                // Each order chip gets a generated view ID, because
                                                // ChipGroup tracks its checked children by ID.
                                                chip.setId(View.generateViewId());
                                                hojaFiltrosBinding.orderGroup.addView(chip);
                                                // Keyed by SortOrder in enum declaration order. The
                                                // map goes to FilterApplyListener together with the
                                                // chips.
                                                orderChips.put(order, chip);
                                            }

                                            List sizes = ProductSearch.sizes;
                                            Catalog catalog = catalogState.catalog;
                                            Iterable iterable;
                                            // With no catalog loaded, the list is empty, and the
                                            // size group gets no chips.
                                            if (catalog != null) {
                                                iterable = catalog.products;
                                            } else {
                                                iterable = CollectionsKt.emptyList();
                                            }
                                            ArrayList sizesInStock = new ArrayList<>();
                                            // Gathers every product's in-stock sizes into one
                                            // list, duplicates included.
                                            for (Product product : (Iterable<Product>) iterable) {
                                                CollectionsKt.addAll(sizesInStock, (Iterable) product.sizesInStock);
                                            }
                                            final Function1[] compareBySize = new Function1[]{new ItemMapper(3), new ItemMapper(4), new ItemMapper(5)};
                                            // The LinkedHashSet drops duplicates and keeps
                                            // first-seen order. The result is then sorted by the
                                            // three ItemMapper selectors in turn, each later
                                            // selector breaking ties left by the earlier ones. For
                                            // example, M, S, M reduces to M, S before sorting.
                                            final Iterable<Object> sortedSizes = CollectionsKt.sortedWith(CollectionsKt.toList(new LinkedHashSet<>(sizesInStock)), ComparisonsKt.compareBy(compareBySize));

                                            // sortedWith returns a List, so its real size is used
                                            // and the default of 10 does not apply. The capacity
                                            // gets the same floor of 16 as the order map.
                                            int sizeCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(sortedSizes, 10));
                                            if (sizeCapacity < minCapacity) {
                                                sizeCapacity = minCapacity;
                                            }
                                            final LinkedHashMap sizeChips = new LinkedHashMap<>(sizeCapacity);
                                            for (final Object size : sortedSizes) {
                                                Object key = size;
                                                // Every collected size must be a String, or this
                                                // cast throws.
                                                final String text = (String) key;
                                                final Chip sizeChip = new Chip(catalogFragment.requireContext(), null);
                                                sizeChip.setText(text);
                                                sizeChip.setCheckable(true);
                                                // A chip starts checked when the active filter
                                                // already contains its size. A filtered size that no
                                                // product has in stock gets no chip at all.
                                                sizeChip.setChecked(selected.sizes.contains(text));
                                                hojaFiltrosBinding.sizeGroup.addView(sizeChip);
                                                sizeChips.put(key, sizeChip);
                                            }
                                            // The switches start out reflecting the active
                                            // filter's stock and promotion flags.
                                            hojaFiltrosBinding.stockSwitch.setChecked(selected.onlyInStock);
                                            hojaFiltrosBinding.promoSwitch.setChecked(selected.onlyPromo);

                                            // The apply listener receives the state, both chip
                                            // maps, the binding and the dialog, so it can read the
                                            // sheet's current selections.
                                            hojaFiltrosBinding.applyButton.setOnClickListener(
                                                    new FilterApplyListener(catalogFragment, catalogState, orderChips, sizeChips, hojaFiltrosBinding, dialog)
                                            );

                                            // The clear listener gets only the fragment, the state
                                            // and the dialog. It does not see the chip maps.
                                            hojaFiltrosBinding.clearButton.setOnClickListener(new FilterClearListener(catalogFragment, catalogState, dialog));

                                            dialog.setContentView(hojaFiltrosBinding.root);

                                            dialog.show();
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached only when one of the lookups above returned null.
                    throw new NullPointerException("Missing required view with ID: ".concat(sheetView.getResources().getResourceName(id)));
                }
                return;
            }
            case 1 /* CONTACT */: {
                // The target must be MainActivity. The message passed to ShareUtils.openWhatsApp
                // is fixed text.
                MainActivity activity = (MainActivity) this.target;
                int initMarker = MainActivity.INIT_MARKER;
                ShareUtils.openWhatsApp(activity, "Hola Tienda Modelo! Quer\u00eda hacer una consulta.");
                return;
            }
            case 2 /* BACK */: {
                ProductoActivity it2 = (ProductoActivity) this.target;
                int initMarker = ProductoActivity.INIT_MARKER;
                final Activity activity = it2;
                // Finishes the product activity, which returns the user to whatever screen is
                // below it.
                activity.finish();
                return;
            }
            case 3 /* CLEAR_TEXT */: {
                SearchField searchField = (SearchField) target;
                final EditText editText = searchField.editText;
                // With no EditText attached, the click does nothing, and refreshState is not
                // called either.
                if (editText != null) {
                    final Editable text = editText.getText();
                    if (text != null) {
                        // Clears the existing Editable in place. refreshState then runs so the
                        // field's displayed state follows the now-empty text.
                        text.clear();
                    }
                    searchField.refreshState();
                }
                return;
            }
            case 4 /* REFRESH */: {
                Refreshable refreshable = (Refreshable) this.target;

                // Delegates entirely to the target's own refresh.
                refreshable.refresh();
                return;
            }
            case 5 /* PASSWORD_TOGGLE */: {
                PasswordField passwordField = (PasswordField) target;

                final TextView textView = passwordField.textView;
                if (textView != null) {
                    // Changing the transformation method can move the cursor, so the selection end
                    // is saved first and restored afterwards.
                    final int selectionEnd = textView.getSelectionEnd();
                    final TextView textView2 = passwordField.textView;
                    // If the text is currently masked with PasswordTransformationMethod, the
                    // masking is removed and the text shown. Otherwise masking is applied.
                    if (textView2 == null || !(textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordField.textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        passwordField.textView.setTransformationMethod(null);
                    }
                    // getSelectionEnd returns -1 when there is no selection, so only a real
                    // position is restored.
                    if (selectionEnd >= 0) {
                        passwordField.textView.setSelection(selectionEnd);
                    }
                    passwordField.refreshState();
                }

                return;
            }
            default /* DATE_PICKER */: {
                ((com.google.android.material.datepicker.MaterialDatePicker) this.target).getDateSelector();
                throw null;
            }
        }
    }
}
