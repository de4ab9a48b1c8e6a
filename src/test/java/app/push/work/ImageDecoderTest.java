/*
 * Builds small JPEG and PNG images in memory, writes an orientation into their EXIF, and runs them
 * through a BitmapDecoder wrapped in ImageDecoder kind 3. The helpers build on each other: image()
 * makes the bytes, decode() wraps them in an ImageSource with DecodeOptions and an ExifPolicy, and
 * bitmap() pulls the result back out for size and pixel checks. The red-left, blue-right pattern
 * lets a single pixel show whether the decoder turned or mirrored the picture. Two failure paths
 * are covered as well: data BitmapFactory cannot read, and a source whose read throws.
 */
package app.push.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import androidx.exifinterface.media.ExifInterface;
import decode.BitmapDecoder;
import decode.DecodeResult;
import decode.ExifPolicy;
import decode.ImageSource;
import decode.ResourceMetadata;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import okio.Buffer;
import okio.Okio;
import okio.Source;
import okio.Timeout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import request.DecodeOptions;
import size.ScaleMode;
import size.TargetSize;
import support.SourceMetadata;

/**
 * Kind 3: the bitmap decode step on JPEGs made here (left half red, right half blue). Robolectric's
 * default LEGACY graphics fakes bitmaps (no pixels, any bytes decode), so this runs in NATIVE mode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageDecoderTest {
    /**
     * Besides building DecodeOptions, the application context supplies the screen density that the
     * decoded bitmap is checked against.
     */
    final Context context = RuntimeEnvironment.getApplication();

    byte[] jpeg(int width, int height, int orientation) throws IOException {
        return image(Bitmap.CompressFormat.JPEG, width, height, orientation);
    }

    byte[] image(Bitmap.CompressFormat format, int width, int height, int orientation) throws IOException {
        // ARGB_8888 and quality 100 keep the two colour halves clearly apart after JPEG
        // compression.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        canvas.drawRect(0, 0, width / 2f, height, red);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        // ExifInterface writes tags to a file path, so the bytes pass through a temp file whose
        // suffix follows the format.
        File file = File.createTempFile("decode", format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg");
        Files.write(file.toPath(), out.toByteArray());
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        // saveAttributes rewrites the file with the tag, and the bytes are read back only after
        // this step.
        exif.saveAttributes();
        byte[] bytes = Files.readAllBytes(file.toPath());
        file.delete();
        return bytes;
    }

    DecodeResult decode(Source source, SourceMetadata metadata, ExifPolicy policy, TargetSize size, ScaleMode scale, boolean allowRgb565) {
        // Only the target size, scale mode and RGB_565 flag vary between calls; every other
        // argument stays fixed.
        DecodeOptions options = new DecodeOptions(context, Bitmap.Config.ARGB_8888, null, size, scale, false, allowRgb565, true);
        BitmapDecoder decoder = new BitmapDecoder(new ImageSource(Okio.buffer(source), metadata), options, policy);
        // invoke returns Object, so the cast relies on kind 3 yielding a DecodeResult.
        return (DecodeResult) new ImageDecoder(3, decoder).invoke();
    }

    DecodeResult decode(byte[] bytes, ExifPolicy policy, TargetSize size, ScaleMode scale) {
        // The byte-array form passes no source metadata and does not allow RGB_565.
        return decode(new Buffer().write(bytes), null, policy, size, scale, false);
    }

    static Bitmap bitmap(DecodeResult result) {
        return ((BitmapDrawable) result.drawable).getBitmap();
    }

    static void assertSize(int width, int height, Bitmap bitmap) {
        // Comparing one "WxH" string shows both sides in a failure message.
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    static boolean isRed(int color) {
        // The loose thresholds let JPEG colour noise near pure red still count as red, while blue
        // fails both checks.
        return Color.red(color) > 200 && Color.blue(color) < 60;
    }

    @Test
    public void exifOrientationIsAppliedUnlessIgnored() throws IOException {
        // 6 turns 90 clockwise: the red left half ends on top.
        DecodeResult turned = decode(jpeg(40, 20, 6), ExifPolicy.RESPECT_PERFORMANCE, TargetSize.ORIGINAL, ScaleMode.FIT);
        Bitmap bitmap = bitmap(turned);
        // Orientation 6 swaps the sides, so 40x20 becomes 20x40.
        assertSize(20, 40, bitmap);
        assertTrue(isRed(bitmap.getPixel(10, 5)));
        assertFalse(isRed(bitmap.getPixel(10, 35)));
        assertFalse(turned.isSampled);
        // The decoded bitmap carries the screen's density.
        assertEquals(context.getResources().getDisplayMetrics().densityDpi, bitmap.getDensity());
        // 2 mirrors: red on the right.
        Bitmap mirrored = bitmap(decode(jpeg(40, 20, 2), ExifPolicy.RESPECT_ALL, TargetSize.ORIGINAL, ScaleMode.FIT));
        assertSize(40, 20, mirrored);
        assertTrue(isRed(mirrored.getPixel(35, 10)));
        assertFalse(isRed(mirrored.getPixel(5, 10)));
        // 7 mirrors, then turns 90: red at the bottom.
        Bitmap transverse = bitmap(decode(jpeg(40, 20, 7), ExifPolicy.RESPECT_ALL, TargetSize.ORIGINAL, ScaleMode.FIT));
        assertSize(20, 40, transverse);
        assertTrue(isRed(transverse.getPixel(10, 35)));
        // IGNORE keeps the stored 40x20 and the red on the left, despite tag 6.
        Bitmap ignored = bitmap(decode(jpeg(40, 20, 6), ExifPolicy.IGNORE, TargetSize.ORIGINAL, ScaleMode.FIT));
        assertSize(40, 20, ignored);
        assertTrue(isRed(ignored.getPixel(5, 10)));
        // PNG is not in the supported set: its EXIF is read only under RESPECT_ALL.
        byte[] png = image(Bitmap.CompressFormat.PNG, 40, 20, 6);
        assertSize(40, 20, bitmap(decode(png, ExifPolicy.RESPECT_PERFORMANCE, TargetSize.ORIGINAL, ScaleMode.FIT)));
        assertSize(20, 40, bitmap(decode(png, ExifPolicy.RESPECT_ALL, TargetSize.ORIGINAL, ScaleMode.FIT)));
    }

    @Test
    public void targetSizeSamplesAndScales() throws IOException {
        // Orientation 1 is the EXIF value for no transform, so the turned sides equal the stored
        // 400x200.
        byte[] bytes = jpeg(400, 200, 1);
        // FIT 100x100: ratios 4 and 2, sample 4 -> 100x50, already exact.
        DecodeResult fit = decode(bytes, ExifPolicy.RESPECT_PERFORMANCE, new TargetSize(100, 100), ScaleMode.FIT);
        assertSize(100, 50, bitmap(fit));
        // Sampling down by 4 is reported through isSampled.
        assertTrue(fit.isSampled);
        // FILL 100x100: sample 2 -> 200x100, both sides stay at or above the target.
        assertSize(200, 100, bitmap(decode(bytes, ExifPolicy.RESPECT_PERFORMANCE, new TargetSize(100, 100), ScaleMode.FILL)));
        // FIT 150x150: sample 2 -> 200x100, then density-scaled by 0.75.
        assertSize(150, 75, bitmap(decode(bytes, ExifPolicy.RESPECT_PERFORMANCE, new TargetSize(150, 150), ScaleMode.FIT)));
        // An undefined height leaves the width in charge.
        assertSize(100, 50, bitmap(decode(bytes, ExifPolicy.RESPECT_PERFORMANCE, new TargetSize(100, null), ScaleMode.FIT)));
        // The target is compared with the turned sides: 400x200 at 6 is 200x400, FIT 100x100 -> sample 4.
        assertSize(50, 100, bitmap(decode(jpeg(400, 200, 6), ExifPolicy.RESPECT_PERFORMANCE, new TargetSize(100, 100), ScaleMode.FIT)));
        // ORIGINAL with no metadata keeps the full 400x200 and reports no sampling.
        DecodeResult original = decode(bytes, ExifPolicy.RESPECT_PERFORMANCE, TargetSize.ORIGINAL, ScaleMode.FIT);
        assertSize(400, 200, bitmap(original));
        assertFalse(original.isSampled);
    }

    @Test
    public void resourceAtOriginalSizeIsDensityScaledAndJpegMayUseRgb565() throws IOException {
        // The ResourceMetadata declares half the screen density, so the decoder scales by 2 and
        // 40x20 becomes 80x40.
        int screenDpi = context.getResources().getDisplayMetrics().densityDpi;
        DecodeResult result = decode(new Buffer().write(jpeg(40, 20, 1)), new ResourceMetadata(screenDpi / 2), ExifPolicy.RESPECT_PERFORMANCE, TargetSize.ORIGINAL, ScaleMode.FIT, true);
        assertSize(80, 40, bitmap(result));
        // isSampled is also set by this upward density scaling, not only by shrinking.
        assertTrue(result.isSampled);
        // The last decode argument allows RGB_565, and this JPEG is decoded in it.
        assertEquals(Bitmap.Config.RGB_565, bitmap(result).getConfig());
    }

    @Test
    public void undecodableDataAndReadFailuresAreThrown() {
        try {
            // Plain text makes BitmapFactory return null, which the decoder turns into an
            // IllegalStateException.
            decode("not an image".getBytes(), ExifPolicy.RESPECT_PERFORMANCE, TargetSize.ORIGINAL, ScaleMode.FIT);
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().startsWith("BitmapFactory returned a null bitmap."));
        }
        IOException readError = new IOException("disk gone");
        // Every read on this Source throws the same exception, to see what escapes the decoder.
        Source failing = new Source() {
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                throw readError;
            }

            @Override
            public Timeout timeout() {
                return Timeout.NONE;
            }

            @Override
            public void close() {
            }
        };
        try {
            decode(failing, null, ExifPolicy.RESPECT_PERFORMANCE, TargetSize.ORIGINAL, ScaleMode.FIT, false);
            fail();
        } catch (Throwable thrown) {
            // The original exception comes out unchanged, not wrapped.
            assertSame(readError, thrown);
        }
    }

    /** PhotoTask case 7 runs the decoder in its coroutine, interruptibly, and leaves no interrupt behind. */
    @Test
    public void photoTaskRunsTheDecoderInItsScope() throws Exception {
        // Orientation 6 under RESPECT_ALL means the stored 40x20 decodes as 20 wide.
        BitmapDecoder decoder = new BitmapDecoder(new ImageSource(new Buffer().write(jpeg(40, 20, 6)), null),
                new DecodeOptions(context, Bitmap.Config.ARGB_8888, null, TargetSize.ORIGINAL, ScaleMode.FIT, false, false, true), ExifPolicy.RESPECT_ALL);
        // runBlocking gives PhotoTask a coroutine scope; case 7 runs the ImageDecoder inside it
        // and returns the decoder's result.
        Object result = kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, c) -> new androidx.lifecycle.PhotoTask(new ImageDecoder(3, decoder), null, 7).invoke(scope, c));
        assertEquals(20, ((DecodeResult) result).drawable.getIntrinsicWidth());
        // The interruptible run must not leave the calling thread's interrupt flag set.
        assertFalse(Thread.currentThread().isInterrupted());
    }
}
