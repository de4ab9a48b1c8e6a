// Stand-in for kotlin.jvm.functions.Function1 under its r8 name, whose invoke is g.
package o6;

import kotlin.jvm.functions.Function1;

public interface l_2 extends Function1<Object, Object> {
    Object g(Object value);

    @Override
    default Object invoke(Object value) {
        return g(value);
    }
}
