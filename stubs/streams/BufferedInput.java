// Stand-in for okio's buffered source (RealBufferedSource) under the name ImageDecoder passes around; holds the real okio BufferedSource.
package streams;

import java.io.Closeable;
import java.io.IOException;
import okio.BufferedSource;

public final class BufferedInput implements Closeable {
    public final BufferedSource source;

    public BufferedInput(BufferedSource source) {
        this.source = source;
    }

    @Override
    public void close() throws IOException {
        this.source.close();
    }
}
