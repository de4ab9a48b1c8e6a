/*
 * Replaces a run of text with one emoji glyph from an EmojiRasterizer. getSize scales the glyph to
 * the paint's ascent-to-descent height using values from the rasterizer's metadata, and stores the
 * scaled width. draw uses that width for any background fill and renders the glyph with the emoji
 * typeface swapped in temporarily. So getSize must run before draw, as Android layout does for
 * replacement spans.
 */
package app.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ReplacementSpan;

import androidx.core.util.Preconditions;
import androidx.emoji2.text.EmojiCompat;
import java.nio.ByteBuffer;

import app.metadata.MetadataTable;

public final class EmojiSpan extends ReplacementSpan {
    public final EmojiRasterizer rasterizer;
    public TextPaint paintCache;
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    /**
     * Stays -1 until getSize stores the scaled width that draw uses for the background rectangle.
     */
    public short spanWidth = -1;
    public float scaleFactor = 1.0f;

    public EmojiSpan(EmojiRasterizer rasterizer) {
        Preconditions.checkNotNull(rasterizer, "rasterizer cannot be null");
        this.rasterizer = rasterizer;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        TextPaint drawPaint = null;
        CharacterStyle[] spans;
        // With no CharacterStyle but this span, the incoming paint is used directly if it is a
        // TextPaint. Otherwise every overlapping style is applied to a reused copy, leaving the
        // caller's paint untouched.
        if (!(text instanceof Spanned) || (spans = ((Spanned) text).getSpans(start, end, CharacterStyle.class)).length == 0 || (spans.length == 1 && spans[0] == this)) {
            if (paint instanceof TextPaint) {
                drawPaint = (TextPaint) paint;
            }
        } else {
            TextPaint styledCopy = this.paintCache;
            if (styledCopy == null) {
                styledCopy = new TextPaint();
                this.paintCache = styledCopy;
            }
            styledCopy.set(paint);
            for (CharacterStyle characterStyle : spans) {
                characterStyle.updateDrawState(styledCopy);
            }
            drawPaint = styledCopy;
        }
        if (drawPaint != null) {
            // A nonzero background color fills the span's width over the full line height, then
            // the paint's color and style are restored.
            int bgColor = drawPaint.bgColor;
            if (bgColor != 0) {
                float right = this.spanWidth + x;
                int color = drawPaint.getColor();
                Paint.Style style = drawPaint.getStyle();
                drawPaint.setColor(bgColor);
                drawPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(x, top, right, bottom, drawPaint);
                drawPaint.setStyle(style);
                drawPaint.setColor(color);
            }
        }
        // Null check on the registry instance
        EmojiCompat.get().getClass();
        Paint paintToUse = drawPaint;
        if (drawPaint == null) {
            paintToUse = paint;
        }
        EmojiRasterizer emojiRasterizer = this.rasterizer;
        com.google.firebase.messaging.ValueHolder repo = emojiRasterizer.repo;
        Typeface emojiTypeface = (Typeface) repo.i;
        Typeface typeface = paintToUse.getTypeface();
        paintToUse.setTypeface(emojiTypeface);
        // Glyph characters sit two per emoji, so index 5 starts at char 10.
        int charIndex = emojiRasterizer.index * 2;
        canvas.drawText((char[]) repo.g, charIndex, 2, x, y, paintToUse);
        paintToUse.setTypeface(typeface);
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Paint.FontMetricsInt metrics = this.fontMetrics;
        paint.getFontMetricsInt(metrics);
        float height = Math.abs(metrics.descent - metrics.ascent) * 1.0f;
        EmojiRasterizer emojiRasterizer = this.rasterizer;
        MetadataTable table = emojiRasterizer.metadata();
        int offset = table.offset(14);
        // For example a 40 px ascent-to-descent height over a stored value of 20 gives scale 2.0.
        float scale = height / (offset != 0 ? ((ByteBuffer) table.buffer).getShort(offset + table.position) : (short) 0);
        this.scaleFactor = scale;
        MetadataTable table2 = emojiRasterizer.metadata();
        int offset2 = table2.offset(14);
        if (offset2 != 0) {
            ((ByteBuffer) table2.buffer).getShort(offset2 + table2.position);
        }
        MetadataTable table3 = emojiRasterizer.metadata();
        int offset3 = table3.offset(12);
        // The value in field 12 is scaled the same way and truncated to short, so 18 at scale 2.0
        // gives width 36.
        short width = (short) ((offset3 != 0 ? ((ByteBuffer) table3.buffer).getShort(offset3 + table3.position) : (short) 0) * scale);
        this.spanWidth = width;
        if (fontMetricsInt != null) {
            fontMetricsInt.ascent = metrics.ascent;
            fontMetricsInt.descent = metrics.descent;
            fontMetricsInt.top = metrics.top;
            fontMetricsInt.bottom = metrics.bottom;
        }
        return width;
    }
}
