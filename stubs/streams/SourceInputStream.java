// Stand-in for okio's BufferedSource.inputStream() adapter under the name ImageDecoder builds; reads the buffered source as an InputStream.
package streams;

import java.io.FilterInputStream;

public final class SourceInputStream extends FilterInputStream {
    public SourceInputStream(BufferedInput input) {
        super(input.source.inputStream());
    }
}
