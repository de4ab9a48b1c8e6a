// Stand-in for Coil's resource metadata (the density of an Android resource) under the names ImageDecoder reads.
package decode;

import support.SourceMetadata;

public final class ResourceMetadata extends SourceMetadata {
    public final int density;

    public ResourceMetadata(int density) {
        this.density = density;
    }
}
