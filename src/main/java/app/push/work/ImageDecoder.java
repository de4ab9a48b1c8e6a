/*
 * Bundles small no-argument actions behind Function0, with kind choosing the action and target
 * supplying its input; the largest action, kind 3, decodes an image stream into a BitmapDrawable.
 * Decoding peeks the stream once to read the bounds and again to read the EXIF orientation, then
 * picks the bitmap config, sample size and density scaling and decodes the real stream once. A
 * CatchingSource records read errors that BitmapFactory would otherwise hide, and the code checks
 * them after each pass. Mirroring and rotation are applied afterwards by drawing onto a new
 * bitmap, and the result reports whether the image was sampled or scaled.
 */
package app.push.work;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import androidx.lifecycle.ViewModelKt;

import ar.com.drarovik.catalogo.push.Push;

import app.catalog.PhotoUploadConfig;
import app.catalog.PhotoUploadJob;
import app.catalog.ui.PhotosViewModel;
import app.catalog.ui.FotosFragment;
import app.catalog.ui.RetirePhotosCoroutine;

import cct.Helpers;

import decode.BitmapDecoder;
import decode.CatchingSource;
import decode.DecodeResult;
import decode.DecodeUtils;
import decode.ExifInfo;
import decode.ExifInputStream;
import decode.ExifPolicy;
import decode.ExifSupport;
import decode.ImageSource;
import decode.ResourceMetadata;


import exif.ExifReader;
import exif.ExifValue;

import java.io.InputStream;
import java.util.LinkedHashSet;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import okio.BufferedSource;
import okio.Okio;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import request.DecodeOptions;

import size.ScaleMode;
import size.TargetSize;

import sizing.Dimensions;

import support.SourceMetadata;


import kotlin.io.CloseableKt;
import kotlin.math.MathKt;

public final class ImageDecoder implements Function0<Object> {
    /**
     * Selects the action inside invoke; any value other than 0 to 3 runs the upload-config branch.
     */
    public final int kind;
    public final Object target;

    public ImageDecoder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Returns the result of Push.quitarTokenRemoto for kind 0, Unit for kind 1, the store headers
     * for kind 2, a DecodeResult for kind 3 and a PhotoUploadConfig otherwise.
     */
    @Override // Function0
    public final Object invoke() {
        // Every throwable, checked ones included, leaves unchanged through rethrow, since invoke
        // declares none.
        try {
            switch (this.kind) {
                case 0:
                    return Push.quitarTokenRemoto((Context) this.target);
                case 1: {
                    PhotosViewModel viewModel = ((FotosFragment) this.target).getViewModel();
                    // Kind 1 starts RetirePhotosCoroutine on the view model's scope and returns
                    // Unit at once, while the work continues in the background.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RetirePhotosCoroutine(viewModel));
                    return Unit.INSTANCE;
                }
                case 2:
                    return ((PhotosViewModel) this.target).store.headers();
                case 3: {
                    BitmapDecoder decoder = (BitmapDecoder) this.target;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    DecodeOptions decodeOptions = decoder.options;
                    ImageSource imageSource = decoder.source;
                    BufferedSource dataSource = imageSource.source();
                    // The raw source is wrapped so a read failure is stored in
                    // catchingSource.exception, and buffered so it can be peeked.
                    CatchingSource catchingSource = new CatchingSource(dataSource);
                    BufferedSource buffered = Okio.buffer(catchingSource);
                    // In bounds mode BitmapFactory fills only the out fields, such as size, MIME
                    // type and config, and allocates no pixels.
                    options.inJustDecodeBounds = true;
                    // peek reads ahead without consuming, so the full stream is still available
                    // for the real decode.
                    BufferedSource boundsInput = buffered.peek();
                    BitmapFactory.decodeStream(boundsInput.inputStream(), null, options);
                    // A read error during the bounds pass is raised here instead of later
                    // appearing as a null bitmap.
                    Exception boundsError = catchingSource.exception;
                    if (boundsError != null) {
                        throw boundsError;
                    }
                    options.inJustDecodeBounds = false;
                    Paint paint = DecodeUtils.PAINT;
                    String outMimeType = options.outMimeType;
                    ExifPolicy exifPolicy = decoder.exifPolicy;
                    LinkedHashSet supportedMimeTypes = ExifSupport.SUPPORTED_MIME_TYPES;
                    // Policy ordinal 0 skips EXIF, 1 reads it only for MIME types in
                    // SUPPORTED_MIME_TYPES, 2 reads it for any type, and any other ordinal throws.
                    int policyOrdinal = exifPolicy.ordinal();
                    ExifInfo exifInfo;
                    if (policyOrdinal == 0) {
                        exifInfo = ExifInfo.NONE;
                    } else if (policyOrdinal != 1 && policyOrdinal != 2) {
                        throw new NoWhenBranchMatchedException();
                    } else if (policyOrdinal == 1 && (outMimeType == null || !ExifSupport.SUPPORTED_MIME_TYPES.contains(outMimeType))) {
                        exifInfo = ExifInfo.NONE;
                    } else {
                        // Reads the EXIF orientation from a peeked copy of the stream.
                        boolean debug = ExifReader.DEBUG;
                        BufferedSource exifInput = buffered.peek();
                        InputStream exifStream = exifInput.inputStream();
                        ExifInputStream exifInputStream = new ExifInputStream(exifStream);
                        ExifReader exifReader = new ExifReader(exifInputStream);
                        ExifValue flipAttribute = exifReader.getAttribute("Orientation");
                        int flipOrientation;
                        if (flipAttribute != null) {
                            try {
                                flipOrientation = flipAttribute.intValue(exifReader.byteOrder);
                            } catch (NumberFormatException e) {
                                flipOrientation = 1;
                            }
                        } else {
                            flipOrientation = 1;
                        }
                        // In the standard EXIF orientation values, 2, 4, 5 and 7 are the mirrored
                        // ones; a missing or non-numeric tag counts as 1, meaning no transform.
                        boolean isFlipped = flipOrientation == 2 || flipOrientation == 7 || flipOrientation == 4 || flipOrientation == 5;
                        // The tag is read again to get the rotation angle.
                        ExifValue rotationAttribute = exifReader.getAttribute("Orientation");
                        int rotationOrientation;
                        if (rotationAttribute != null) {
                            try {
                                rotationOrientation = rotationAttribute.intValue(exifReader.byteOrder);
                            } catch (NumberFormatException e) {
                                rotationOrientation = 1;
                            }
                        } else {
                            rotationOrientation = 1;
                        }
                        int degrees;
                        // E.g. orientation 6 gives 90 degrees with no flip, 7 gives 90 degrees
                        // with a flip, and 4 gives 180 degrees with a flip.
                        switch (rotationOrientation) {
                            case 3:
                            case 4:
                                degrees = 180;
                                break;
                            case 5:
                            case 8:
                                degrees = 270;
                                break;
                            case 6:
                            case 7:
                                degrees = 90;
                                break;
                            default:
                                degrees = 0;
                                break;
                        }
                        exifInfo = new ExifInfo(degrees, isFlipped);
                    }
                    int rotation = exifInfo.rotation;
                    boolean flipped = exifInfo.flipped;
                    // The EXIF pass also reads through catchingSource, so its read errors are
                    // raised before the decode starts.
                    Exception exifError = catchingSource.exception;
                    if (exifError != null) {
                        throw exifError;
                    }
                    options.inMutable = false;
                    ColorSpace colorSpace = decodeOptions.colorSpace;
                    Context context = decodeOptions.context;
                    TargetSize targetSize = decodeOptions.size;
                    if (colorSpace != null) {
                        options.inPreferredColorSpace = colorSpace;
                    }
                    options.inPremultiplied = decodeOptions.premultiplied;
                    Bitmap.Config config = decodeOptions.config;
                    // A rotated or mirrored image is later drawn onto a new bitmap, so for that
                    // case a null or HARDWARE config is replaced by ARGB_8888.
                    if ((flipped || rotation > 0) && (config == null || config == Bitmap.Config.HARDWARE)) {
                        config = Bitmap.Config.ARGB_8888;
                    }
                    // When allowed, JPEGs that would decode as ARGB_8888 use RGB_565 instead,
                    // which takes two bytes per pixel instead of four.
                    if (decodeOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 && Intrinsics.areEqual(options.outMimeType, "image/jpeg")) {
                        config = Bitmap.Config.RGB_565;
                    }
                    Bitmap.Config outConfig = options.outConfig;
                    Bitmap.Config wideConfig = Bitmap.Config.RGBA_F16;
                    // A source whose bounds report RGBA_F16 keeps that wide config unless HARDWARE
                    // was requested.
                    options.inPreferredConfig = outConfig == wideConfig && config != Bitmap.Config.HARDWARE ? wideConfig : config;
                    SourceMetadata metadata = imageSource.metadata();
                    // Resource images at ORIGINAL size are scaled from the resource's density to
                    // the screen's; e.g. a 160 dpi resource on a 480 dpi screen is scaled by 3.
                    if ((metadata instanceof ResourceMetadata) && Intrinsics.areEqual(targetSize, TargetSize.ORIGINAL)) {
                        options.inSampleSize = 1;
                        options.inScaled = true;
                        options.inDensity = ((ResourceMetadata) metadata).density;
                        options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
                    } else {
                        int outWidth = options.outWidth;
                        // Non-positive bounds, as left by an unreadable header, fall back to no
                        // sampling and no scaling.
                        if (outWidth > 0) {
                            int outHeight = options.outHeight;
                            if (outHeight > 0) {
                                // At 90 or 270 degrees width and height swap, because the target
                                // size applies to the image after rotation.
                                int srcWidth = (rotation != 90 && rotation != 270) ? outWidth : outHeight;
                                int srcHeight = (rotation != 90 && rotation != 270) ? outHeight : outWidth;
                                ScaleMode scale = decodeOptions.scale;
                                TargetSize original = TargetSize.ORIGINAL;
                                int dstWidth = Intrinsics.areEqual(targetSize, original) ? srcWidth : Dimensions.toPx(targetSize.width, scale);
                                int dstHeight = Intrinsics.areEqual(targetSize, original) ? srcHeight : Dimensions.toPx(targetSize.height, scale);
                                // Each ratio is rounded down to a power of two; e.g. a 4000x3000
                                // source with a 1000x1000 target gives 4000/1000 = 4, kept as 4,
                                // and 3000/1000 = 3, rounded down to 2.
                                int widthRatio = Integer.highestOneBit(srcWidth / dstWidth);
                                int heightRatio = Integer.highestOneBit(srcHeight / dstHeight);
                                int scaleOrdinal = scale.ordinal();
                                int sampleSize;
                                // With the ratios 4 and 2 above, ordinal 0 samples by 2 and
                                // ordinal 1 by 4; any other ordinal throws.
                                if (scaleOrdinal == 0) {
                                    sampleSize = Math.min(widthRatio, heightRatio);
                                } else if (scaleOrdinal == 1) {
                                    sampleSize = Math.max(widthRatio, heightRatio);
                                } else {
                                    throw new NoWhenBranchMatchedException();
                                }
                                // A source smaller than the target gives ratio 0, so the sample
                                // size is raised to 1.
                                if (sampleSize < 1) {
                                    sampleSize = 1;
                                }
                                options.inSampleSize = sampleSize;
                                double sample = sampleSize;
                                // These are the factors left after sampling: 4000x3000 sampled by
                                // 2 becomes 2000x1500, so a 1000x1000 target gives 0.5 and about
                                // 0.667; ordinal 0 takes the larger, ordinal 1 the smaller.
                                double widthScale = dstWidth / (srcWidth / sample);
                                double heightScale = dstHeight / (srcHeight / sample);
                                int multiplierOrdinal = scale.ordinal();
                                double multiplier;
                                if (multiplierOrdinal == 0) {
                                    multiplier = Math.max(widthScale, heightScale);
                                } else if (multiplierOrdinal == 1) {
                                    multiplier = Math.min(widthScale, heightScale);
                                } else {
                                    throw new NoWhenBranchMatchedException();
                                }
                                // allowInexactSize rules out upscaling by capping the factor at 1.
                                if (decodeOptions.allowInexactSize && multiplier > 1.0d) {
                                    multiplier = 1.0d;
                                }
                                // A factor of exactly 1 turns density scaling off.
                                boolean exact = multiplier == 1.0d;
                                options.inScaled = !exact;
                                if (!exact) {
                                    if (multiplier > 1.0d) {
                                        // The factor becomes the ratio inTargetDensity/inDensity,
                                        // with Integer.MAX_VALUE on one side to keep precision;
                                        // e.g. a factor of 0.5 gives inDensity MAX_VALUE and
                                        // inTargetDensity about MAX_VALUE/2.
                                        options.inDensity = MathKt.roundToInt(Integer.MAX_VALUE / multiplier);
                                        options.inTargetDensity = Integer.MAX_VALUE;
                                    } else {
                                        options.inDensity = Integer.MAX_VALUE;
                                        options.inTargetDensity = MathKt.roundToInt(Integer.MAX_VALUE * multiplier);
                                    }
                                }
                            } else {
                                options.inSampleSize = 1;
                                options.inScaled = false;
                            }
                        } else {
                            options.inSampleSize = 1;
                            options.inScaled = false;
                        }
                    }
                    Bitmap bitmap;
                    try {
                        // This decode consumes the buffered stream itself, which the earlier peeks
                        // left at its start.
                        bitmap = BitmapFactory.decodeStream(buffered.inputStream(), null, options);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            // The stream is closed on failure, and the original throwable stays
                            // the one that propagates.
                            CloseableKt.closeFinally(buffered, th);
                        }
                    }
                    buffered.close();
                    Exception decodeError = catchingSource.exception;
                    if (decodeError != null) {
                        throw decodeError;
                    }
                    // A null bitmap with no recorded read error means the data could not be
                    // decoded as an image.
                    if (bitmap == null) {
                        throw new IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.");
                    }
                    // The bitmap's density is set to the screen's so the drawable does not rescale
                    // it again when drawn.
                    bitmap.setDensity(context.getResources().getDisplayMetrics().densityDpi);
                    if (flipped || rotation > 0) {
                        Matrix matrix = new Matrix();
                        // Mirroring and rotating about the centre can move the image off the
                        // origin; e.g. a 400x200 bitmap rotated 90 degrees about (200,100) spans x
                        // 100..300 and y -100..300, so it is translated by (-100,100).
                        float centerX = bitmap.getWidth() / 2.0f;
                        float centerY = bitmap.getHeight() / 2.0f;
                        if (flipped) {
                            matrix.postScale(-1.0f, 1.0f, centerX, centerY);
                        }
                        if (rotation > 0) {
                            matrix.postRotate(rotation, centerX, centerY);
                        }
                        RectF rectF = new RectF(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight());
                        matrix.mapRect(rectF);
                        float left = rectF.left;
                        if (left != 0.0f || rectF.top != 0.0f) {
                            matrix.postTranslate(-left, -rectF.top);
                        }
                        Bitmap transformed;
                        // At 90 or 270 degrees the output swaps width and height; a null source
                        // config falls back to ARGB_8888.
                        if (rotation != 90 && rotation != 270) {
                            Bitmap.Config bitmapConfig = bitmap.getConfig();
                            transformed = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmapConfig == null ? Bitmap.Config.ARGB_8888 : bitmapConfig);
                        } else {
                            Bitmap.Config bitmapConfig = bitmap.getConfig();
                            transformed = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getWidth(), bitmapConfig == null ? Bitmap.Config.ARGB_8888 : bitmapConfig);
                        }
                        new Canvas(transformed).drawBitmap(bitmap, matrix, DecodeUtils.PAINT);
                        // The source bitmap is recycled because only the transformed copy is
                        // returned.
                        bitmap.recycle();
                        bitmap = transformed;
                    }
                    Resources resources = context.getResources();
                    // The flag is true when the image was sampled or density-scaled, so the
                    // drawable's size may differ from the source's.
                    return new DecodeResult(new BitmapDrawable(resources, bitmap), options.inSampleSize > 1 || options.inScaled);
                }
                default:
                    // Any other kind builds the upload config from the job's attempt count.
                    return PhotoUploadConfig.of(((PhotoUploadJob) this.target).attempts);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
