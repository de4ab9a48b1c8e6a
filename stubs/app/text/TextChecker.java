// Stand-in for a compiled Kotlin lambda (CharSequence) -> Boolean under the name the app's code extends: the int is its arity, check its body.
package app.text;

import kotlin.jvm.internal.Lambda;

public abstract class TextChecker extends Lambda {
    protected TextChecker(int arity) {
        super(arity);
    }

    public abstract boolean check(CharSequence text);
}
