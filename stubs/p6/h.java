// Stand-in for kotlin.jvm.internal.Lambda (the base of compiled Kotlin lambdas) under its r8 name.
package p6;

import kotlin.jvm.internal.Lambda;

public abstract class h extends Lambda<Object> {
    protected h(int arity) {
        super(arity);
    }
}
