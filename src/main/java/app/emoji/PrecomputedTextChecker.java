/*
 * A one-argument function reporting whether the given text is an Android PrecomputedText; null
 * yields false.
 */
package app.emoji;

import android.text.PrecomputedText;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PrecomputedTextChecker extends Lambda<Boolean> implements Function1<CharSequence, Boolean> {
    public PrecomputedTextChecker(int i) {
        super(i);
    }

    @Override
    public final Boolean invoke(CharSequence charSequence) {
        return charSequence instanceof PrecomputedText;
    }
}
