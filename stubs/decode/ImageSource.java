// Stand-in for Coil's image source (the data and its metadata) under the names ImageDecoder calls.
package decode;

import streams.DataSource;
import support.SourceMetadata;

public final class ImageSource {
    private final DataSource source;
    private final SourceMetadata metadata;

    public ImageSource(DataSource source, SourceMetadata metadata) {
        this.source = source;
        this.metadata = metadata;
    }

    public DataSource source() {
        return this.source;
    }

    public SourceMetadata metadata() {
        return this.metadata;
    }
}
