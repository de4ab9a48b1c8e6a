// Stand-in for Coil's exception-catching source: a read failure is recorded in exception and reads as the end of the data, so BitmapFactory returns and the decoder rethrows it.
package decode;

import java.io.IOException;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public final class CatchingSource extends ForwardingSource {
    public Exception exception;

    public CatchingSource(Source delegate) {
        super(delegate);
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        try {
            return super.read(sink, byteCount);
        } catch (Exception e) {
            this.exception = e;
            return -1L;
        }
    }
}
