// Stand-in for Coil's EXIF orientation policy under the name ImageDecoder reads (ordinals 0 ignore, 1 only supported MIME types, 2 always).
package decode;

public enum ExifPolicy {
    IGNORE,
    RESPECT_PERFORMANCE,
    RESPECT_ALL
}
