// Stand-in for emoji2's flatbuffer table reader (an emoji font's metadata) under the names the emoji span reads: buffer is the table's bytes, position its start, offset(field) where that field is stored (0 when absent).
package app.metadata;

import androidx.emoji2.text.flatbuffer.Table;

import java.nio.ByteBuffer;

public class MetadataTable extends Table {
    public final ByteBuffer buffer;
    public final int position;

    public MetadataTable(ByteBuffer buffer, int position) {
        __reset(position, buffer);
        this.buffer = buffer;
        this.position = position;
    }

    public int offset(int field) {
        return __offset(field);
    }

    // The table that entry index of the vector in field points to.
    public MetadataTable table(int field, int index) {
        // An absent field (offset 0) is not checked; generated flatbuffer readers return null.
        return new MetadataTable(buffer, __indirect(__vector(__offset(field)) + index * 4));
    }
}
