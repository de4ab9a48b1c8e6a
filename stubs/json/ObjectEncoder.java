// Stand-in for the encoders library's object/value encoder: writes one value of its class into the JSON context.
package json;

import java.io.IOException;

public interface ObjectEncoder {
    void encode(Object value, JsonWriterContext context) throws IOException;
}
