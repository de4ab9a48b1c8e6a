/*
 * Checks EmojiSpan's measuring and drawing against a small emoji metadata table built with
 * FlatBufferBuilder. span() packs two metadata items, wraps the buffer's root in a MetadataTable,
 * and puts that table together with the chars "ABCD" and the MONOSPACE typeface in a ValueHolder,
 * which feeds an EmojiRasterizer for emoji 1. LinePaint supplies fixed line metrics, and
 * RecordingCanvas turns each draw call into a string, so both the order of the calls and their
 * arguments can be compared.
 */
package app.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.flatbuffer.FlatBufferBuilder;
import androidx.emoji2.text.flatbuffer.MetadataItem;
import androidx.emoji2.text.flatbuffer.MetadataList;
import app.metadata.MetadataTable;
import com.google.firebase.messaging.ValueHolder;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** getSize scales the emoji's stored size to the paint's line; draw paints the background and the glyph. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmojiSpanTest {
    // A paint whose line is ascent -30 to descent 8.
    static class LinePaint extends TextPaint {
        @Override
        public int getFontMetricsInt(Paint.FontMetricsInt fm) {
            fm.top = -32;
            fm.ascent = -30;
            fm.descent = 8;
            fm.bottom = 9;
            // The return value 38 is the line height, descent minus ascent: 8 − (−30).
            return 38;
        }
    }

    // Records the glyphs drawn (with the typeface at that moment) and the rectangles filled.
    static class RecordingCanvas extends Canvas {
        final List<String> calls = new ArrayList<>();

        @Override
        public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
            // The glyph is flagged as drawn in the emoji typeface when the paint holds MONOSPACE,
            // the typeface span() gives the font.
            calls.add("text " + new String(text, index, count) + " at " + x + "," + y + (paint.getTypeface() == Typeface.MONOSPACE ? " emoji typeface" : ""));
        }

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            // The rectangle, the color in hex and the paint style are recorded so the background
            // fill can be checked exactly.
            calls.add("rect " + new RectF(left, top, right, bottom) + " " + Integer.toHexString(paint.getColor()) + " " + paint.getStyle());
        }
    }

    // Emoji 1 of a font whose metadata stores it 136 wide and 128 high; its chars are "CD".
    static EmojiSpan span() {
        FlatBufferBuilder builder = new FlatBufferBuilder();
        int codepoints = MetadataItem.createCodepointsVector(builder, new int[]{0x1F600});
        int first = MetadataItem.createMetadataItem(builder, 0, true, (short) 0, (short) 0, (short) 100, (short) 100, codepoints);
        // Item 0 only fills index 0. Item 1 carries the size the span scales: 136 wide, 128 high.
        int second = MetadataItem.createMetadataItem(builder, 1, true, (short) 0, (short) 0, (short) 136, (short) 128, codepoints);
        int list = MetadataList.createListVector(builder, new int[]{first, second});
        MetadataList.finishMetadataListBuffer(builder, MetadataList.createMetadataList(builder, 1, list, 0));
        ByteBuffer buffer = builder.dataBuffer();
        // A flatbuffer begins with the offset of its root table, so the int at the buffer's
        // position is added to that position.
        MetadataTable root = new MetadataTable(buffer, buffer.position() + buffer.getInt(buffer.position()));
        return new EmojiSpan(new EmojiRasterizer(new ValueHolder(root, "ABCD".toCharArray(), null, Typeface.MONOSPACE), 1));
    }

    @Test
    public void getSize_scalesTheStoredSizeToTheLineAndKeepsItsMetrics() {
        EmojiSpan span = span();
        Paint.FontMetricsInt fm = new Paint.FontMetricsInt();
        // scale = 38 / 128 = 0.296875, and width = 136 × 0.296875 = 40.375, returned as the int
        // 40.
        assertEquals(40, span.getSize(new LinePaint(), "xy", 0, 2, fm));
        assertEquals(38 / 128f, span.scaleFactor, 0f);
        // The metrics the paint wrote are left in fm as they were.
        assertEquals(-30, fm.ascent);
        assertEquals(8, fm.descent);
        assertEquals(-32, fm.top);
        assertEquals(9, fm.bottom);
    }

    @Test
    public void draw_swapsTheTypefaceForTheGlyphAndFillsTheBackground() {
        // A global EmojiCompat is set up before drawing; its loader never calls back, so no font
        // is loaded.
        EmojiCompat.init(new EmojiCompat.Config(callback -> { }) { });
        EmojiSpan span = span();
        TextPaint paint = new LinePaint();
        paint.setTypeface(Typeface.SERIF);
        paint.setColor(Color.BLACK);
        // The span is measured first, which gives it the width of 40 that the background fill
        // uses.
        span.getSize(paint, "xy", 0, 2, null);

        // Alone on a plain string: the caller's paint draws the glyph and gets its typeface back.
        RecordingCanvas canvas = new RecordingCanvas();
        // The glyph is drawn at x 5 on the baseline y 30.
        span.draw(canvas, "xy", 0, 2, 5f, 0, 30, 40, paint);
        assertEquals(List.of("text CD at 5.0,30.0 emoji typeface"), canvas.calls);
        assertSame(Typeface.SERIF, paint.getTypeface());

        // With a background span: a private copy fills the span's width, the caller's paint stays.
        SpannableString text = new SpannableString("xy");
        text.setSpan(new BackgroundColorSpan(Color.RED), 0, 2, 0);
        text.setSpan(span, 0, 2, 0);
        canvas = new RecordingCanvas();
        span.draw(canvas, text, 0, 2, 5f, 0, 30, 40, paint);
        // The background spans x 5 to 45 (5 + the width of 40) and y 0 to 40, and it is filled red
        // before the glyph is drawn.
        assertEquals(List.of("rect RectF(5.0, 0.0, 45.0, 40.0) ffff0000 FILL", "text CD at 5.0,30.0 emoji typeface"), canvas.calls);
        assertSame(Typeface.SERIF, span.paintCache.getTypeface());
        assertEquals(Color.BLACK, paint.getColor());
        // The caller's paint keeps its black color and a bgColor of 0.
        assertEquals(0, paint.bgColor);
    }
}
