// Stand-in for Material Components' ChipGroup: a horizontal layout of chips whose checked set it keeps
// (single selection from the app:singleSelection attribute).
package com.google.android.material.chip;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import ar.com.drarovik.catalogo.R;

public class ChipGroup extends LinearLayout {
    public final q4.a_2 group;

    public ChipGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChipGroup);
        group = new q4.a_2(a.getBoolean(R.styleable.ChipGroup_singleSelection, false), a.getBoolean(R.styleable.ChipGroup_selectionRequired, false));
        a.recycle();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof Chip) {
            Chip chip = (Chip) child;
            chip.o = new l.o_2(group);
            if (chip.isChecked()) {
                group.a(chip);
            }
        }
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        group.checked.clear();
    }
}
