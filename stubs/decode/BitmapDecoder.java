// Stand-in for Coil's BitmapFactory decoder (image source, decode options, EXIF policy) under the names ImageDecoder kind 3 reads.
package decode;

import request.DecodeOptions;

public final class BitmapDecoder {
    public final ImageSource source;
    public final DecodeOptions options;
    public final ExifPolicy exifPolicy;

    public BitmapDecoder(ImageSource source, DecodeOptions options, ExifPolicy exifPolicy) {
        this.source = source;
        this.options = options;
        this.exifPolicy = exifPolicy;
    }
}
