// Stand-in for emoji2's typeface emoji rasterizer (one emoji of an emoji font) under the names the emoji span reads: repo is the font's metadata repo (f the metadata list, g the emoji chars, two per emoji, i the typeface), index the emoji's place in it.
package app.emoji;

import app.metadata.MetadataTable;

import com.google.firebase.messaging.ValueHolder;

public final class EmojiRasterizer {
    public final ValueHolder repo;
    public final int index;

    public EmojiRasterizer(ValueHolder repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    // This emoji's item (width at field 12, height at 14) in the metadata list, whose items are field 6.
    public MetadataTable metadata() {
        return ((MetadataTable) repo.f).table(6, index);
    }
}
