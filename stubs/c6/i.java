// Stand-in for the kotlin.Unit object under its r8 name: a is Unit.INSTANCE.
package c6;

import kotlin.Unit;

public final class i {
    public static final Unit a = Unit.INSTANCE;
}
