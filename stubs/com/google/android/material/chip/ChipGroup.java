// Stand-in for Material Components' ChipGroup: a horizontal layout of chips whose checked set it keeps
// (single selection from the app:singleSelection attribute).
package com.google.android.material.chip;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.google.android.material.internal.CheckableGroup;
import ar.com.drarovik.catalogo.R;

/**
 * Chips stay on one row here, as in any LinearLayout; the library's ChipGroup wraps them onto
 * further rows unless singleLine is set.
 */
public class ChipGroup extends LinearLayout {
    public final CheckableGroup group;

    public ChipGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChipGroup);
        group = new CheckableGroup(a.getBoolean(R.styleable.ChipGroup_singleSelection, false), a.getBoolean(R.styleable.ChipGroup_selectionRequired, false));
        a.recycle();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof Chip) {
            Chip chip = (Chip) child;
            chip.groupListener = new ChipGroupListener(group);
            if (chip.isChecked()) {
                group.check(chip);
            }
        }
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        group.checked.clear();
    }
}
