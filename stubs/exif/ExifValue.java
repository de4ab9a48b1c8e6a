// Stand-in for ExifInterface's attribute value under the names ImageDecoder reads; holds the text androidx ExifInterface gives for the attribute.
package exif;

import java.nio.ByteOrder;

public final class ExifValue {
    public final String text;

    public ExifValue(String text) {
        this.text = text;
    }

    // ExifInterface has already read the value in the file's byte order, so byteOrder is not needed
    // again; a non-numeric value throws NumberFormatException.
    public int intValue(ByteOrder byteOrder) {
        return Integer.parseInt(this.text);
    }
}
