// Stand-in for Material Components' Chip: a checkable AppCompat check box that reports its check changes to its
// group (groupListener) through CheckedChangeForwarder's default kind, then to the listener set on it
// (onCheckedChangeListener).
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatCheckBox;
import com.google.android.material.internal.GroupCheckListener;
import app.catalog.ui.CheckedChangeForwarder;

public class Chip extends AppCompatCheckBox {
    public GroupCheckListener groupListener;
    public OnCheckedChangeListener onCheckedChangeListener;

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnCheckedChangeListener(new CheckedChangeForwarder(1, this));
        setButtonDrawable(null);
        setBackgroundResource(ar.com.drarovik.catalogo.R.drawable.chip_fondo);
        setTextColor(getResources().getColorStateList(ar.com.drarovik.catalogo.R.color.chip_texto, context.getTheme()));
        setPadding(24, 8, 24, 8);
    }

    /**
     * Only clickability changes here; in the library a chip that is not checkable also ignores
     * setChecked.
     */
    public void setCheckable(boolean checkable) {
        setClickable(checkable);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }
}
