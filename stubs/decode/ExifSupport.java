// Stand-in for Coil's set of MIME types whose EXIF is read under the performance policy, under the name ImageDecoder reads.
package decode;

import java.util.Arrays;
import java.util.LinkedHashSet;

public final class ExifSupport {
    public static final LinkedHashSet<String> SUPPORTED_MIME_TYPES = new LinkedHashSet<>(Arrays.asList("image/jpeg", "image/webp", "image/heic", "image/heif"));
}
