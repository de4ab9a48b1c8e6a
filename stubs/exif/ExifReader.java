// Stand-in for ExifInterface's internals under the names ImageDecoder reads (debug flag, attribute values, byte order); reads the stream with androidx ExifInterface.
package exif;

import android.util.Log;
import androidx.exifinterface.media.ExifInterface;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

public final class ExifReader {
    public static final boolean DEBUG = Log.isLoggable("ExifInterface", Log.DEBUG);

    // ExifInterface keeps the file's byte order private and hands values out already read in it,
    // so none is kept here.
    public ByteOrder byteOrder;

    private final ExifInterface exif;

    public ExifReader(InputStream input) throws IOException {
        this.exif = new ExifInterface(input);
    }

    public ExifValue getAttribute(String tag) {
        String text = this.exif.getAttribute(tag);
        return text == null ? null : new ExifValue(text);
    }
}
