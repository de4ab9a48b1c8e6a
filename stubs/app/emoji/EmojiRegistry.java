// Stand-in for emoji2's EmojiCompat accessor under the name the emoji span calls: get hands on to EmojiCompat.get (which fails until EmojiCompat is initialized).
package app.emoji;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiRegistry {
    public static EmojiCompat get() {
        return EmojiCompat.get();
    }
}
