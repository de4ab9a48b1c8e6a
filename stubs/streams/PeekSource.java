// Stand-in for okio's PeekSource (what BufferedSource.peek reads through) under the name ImageDecoder builds; reads ahead of the upstream without consuming it, through okio's peek.
package streams;

import okio.ForwardingSource;

public final class PeekSource extends ForwardingSource {
    public PeekSource(BufferedInput upstream) {
        super(upstream.source.peek());
    }
}
