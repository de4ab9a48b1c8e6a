/*
 * Sizes an image view from its width alone: the parent's height spec is ignored, so the view's
 * height follows only its width and the ratio.
 */
package ar.com.drarovik.catalogo.ui;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/** Imagen cuyo alto es su ancho por la proporción dada (1 = cuadrada). */
public final class ImagenProporcional extends AppCompatImageView {
    private float proporcion = 1.0f;

    public ImagenProporcional(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProporcion(float proporcion) {
        this.proporcion = proporcion;
        // Without a new layout pass, the old height would stay until something else remeasured the
        // view.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: a width of 300 px with ratio 1.25 gives a height of 375. The spec's mode is not
        // read, so a spec of size 0 gives a 0 by 0 view.
        setMeasuredDimension(width, Math.round(width * proporcion));
    }
}
