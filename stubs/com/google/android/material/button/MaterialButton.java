// Stand-in for Material Components' MaterialButton (its resources do not build here): a plain AppCompat button.
package com.google.android.material.button;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatButton;

/**
 * Material attributes such as app:icon or app:cornerRadius are not read here.
 */
public class MaterialButton extends AppCompatButton {
    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
