// Stand-in for Coil's input-stream wrapper that ImageDecoder hands to the EXIF reader; passes reads through (androidx ExifInterface 1.3.6 reads the whole EXIF block whatever available() says).
package decode;

import java.io.FilterInputStream;
import java.io.InputStream;

public final class ExifInputStream extends FilterInputStream {
    public ExifInputStream(InputStream delegate) {
        super(delegate);
    }
}
