package app.emoji;

import android.text.PrecomputedText;

import app.text.TextChecker;

/**
 * Matches only text that already is a PrecomputedText instance.
 */
public final class PrecomputedTextChecker extends TextChecker {
    public PrecomputedTextChecker(int i) {
        super(i);
    }

    @Override
    public final boolean check(CharSequence charSequence) {
        return charSequence instanceof PrecomputedText;
    }
}
