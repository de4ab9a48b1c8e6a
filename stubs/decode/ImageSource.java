// Stand-in for Coil's image source (the data and its metadata) under the names ImageDecoder calls.
package decode;

import okio.BufferedSource;
import support.SourceMetadata;

public final class ImageSource {
    private final BufferedSource source;
    private final SourceMetadata metadata;

    public ImageSource(BufferedSource source, SourceMetadata metadata) {
        this.source = source;
        this.metadata = metadata;
    }

    public BufferedSource source() {
        return this.source;
    }

    public SourceMetadata metadata() {
        return this.metadata;
    }
}
