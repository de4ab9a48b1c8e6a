// Stand-in for the okio source an image source hands out, under the name ImageDecoder reads; reads from any okio Source.
package streams;

import okio.ForwardingSource;
import okio.Source;

public class DataSource extends ForwardingSource {
    public DataSource(Source delegate) {
        super(delegate);
    }
}
