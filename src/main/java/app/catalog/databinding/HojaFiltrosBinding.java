/*
 * Plain view holder with no logic: a NestedScrollView root, two buttons, two chip groups and two
 * switches, all mutable fields that stay null until assigned.
 */
package app.catalog.databinding;

import androidx.core.widget.NestedScrollView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.materialswitch.MaterialSwitch;

/** Views of hoja_filtros, as the filters sheet binds them. */
public final class HojaFiltrosBinding {
    public NestedScrollView root;
    public MaterialButton applyButton;
    public MaterialButton clearButton;
    public ChipGroup orderGroup;
    public MaterialSwitch promoSwitch;
    public MaterialSwitch stockSwitch;
    public ChipGroup sizeGroup;
}
