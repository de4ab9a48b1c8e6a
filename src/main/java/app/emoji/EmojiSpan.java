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

/**
 * Draws one emoji glyph over its text range, scaled to the line height of the paint it is drawn
 * with.
 */
public final class EmojiSpan extends ReplacementSpan {
    public final EmojiRasterizer rasterizer;
    /**
     * Reused across draw calls; set() overwrites its whole state each time.
     */
    public TextPaint paintCache;
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    /**
     * Written by getSize and read by draw for the background width, so getSize must run before
     * draw.
     */
    public short spanWidth = -1;
    public float scaleFactor = 1.0f;

    public EmojiSpan(EmojiRasterizer rasterizer) {
        Preconditions.checkNotNull(rasterizer, "rasterizer cannot be null");
        this.rasterizer = rasterizer;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        TextPaint textPaint2 = null;
        CharacterStyle[] spans;
        // Other character styles over this range are applied to a private copy, so the caller's
        // paint stays untouched. The copy is skipped when this span is the only one.
        if (!(text instanceof Spanned) || (spans = ((Spanned) text).getSpans(start, end, CharacterStyle.class)).length == 0 || (spans.length == 1 && spans[0] == this)) {
            if (paint instanceof TextPaint) {
                textPaint2 = (TextPaint) paint;
            }
        } else {
            TextPaint textPaint3 = this.paintCache;
            if (textPaint3 == null) {
                textPaint3 = new TextPaint();
                this.paintCache = textPaint3;
            }
            textPaint3.set(paint);
            for (CharacterStyle characterStyle : spans) {
                characterStyle.updateDrawState(textPaint3);
            }
            textPaint2 = textPaint3;
        }
        if (textPaint2 != null) {
            // The background spans the measured width; color and style are restored afterwards
            // because the paint may be the caller's.
            int bgColor = textPaint2.bgColor;
            if (bgColor != 0) {
                float f = this.spanWidth + x;
                int color = textPaint2.getColor();
                Paint.Style style = textPaint2.getStyle();
                textPaint2.setColor(bgColor);
                textPaint2.setStyle(Paint.Style.FILL);
                canvas.drawRect(x, top, f, bottom, textPaint2);
                textPaint2.setStyle(style);
                textPaint2.setColor(color);
            }
        }
        // Null check on the registry instance
        EmojiCompat.get().getClass();
        Object obj = textPaint2;
        if (textPaint2 == null) {
            obj = paint;
        }
        EmojiRasterizer emojiRasterizer = this.rasterizer;
        com.google.firebase.messaging.w_2 repo = emojiRasterizer.repo;
        Typeface emojiTypeface = (Typeface) repo.i;
        // The emoji typeface is swapped in only for this drawText, and the previous one is
        // restored.
        Typeface typeface = ((Paint) obj).getTypeface();
        ((Paint) obj).setTypeface(emojiTypeface);
        // Two chars per entry, so index 3 draws chars 6 and 7.
        int charIndex = emojiRasterizer.index * 2;
        canvas.drawText((char[]) repo.g, charIndex, 2, x, y, (Paint) obj);
        ((Paint) obj).setTypeface(typeface);
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Paint.FontMetricsInt metrics = this.fontMetrics;
        paint.getFontMetricsInt(metrics);
        // The scale maps the stored height onto the text height, and an absent field reads as 0.
        // Example: ascent -30 and descent 8 give 38, and a stored 128 gives 0.296875.
        float height = Math.abs(metrics.descent - metrics.ascent) * 1.0f;
        EmojiRasterizer emojiRasterizer = this.rasterizer;
        MetadataTable table = emojiRasterizer.metadata();
        int offset = table.offset(14);
        float s = height / (offset != 0 ? ((ByteBuffer) table.buffer).getShort(offset + table.position) : (short) 0);
        this.scaleFactor = s;
        MetadataTable table2 = emojiRasterizer.metadata();
        int offset2 = table2.offset(14);
        if (offset2 != 0) {
            ((ByteBuffer) table2.buffer).getShort(offset2 + table2.position);
        }
        MetadataTable table3 = emojiRasterizer.metadata();
        int offset3 = table3.offset(12);
        // The stored width times the scale, truncated to short: 136 × 0.296875 = 40.375 becomes
        // 40.
        short s2 = (short) ((offset3 != 0 ? ((ByteBuffer) table3.buffer).getShort(offset3 + table3.position) : (short) 0) * s);
        this.spanWidth = s2;
        // The line keeps the paint's own metrics, so the emoji never changes line height.
        if (fontMetricsInt != null) {
            fontMetricsInt.ascent = metrics.ascent;
            fontMetricsInt.descent = metrics.descent;
            fontMetricsInt.top = metrics.top;
            fontMetricsInt.bottom = metrics.bottom;
        }
        return s2;
    }
}
