// Stand-in for kotlin.jvm.functions.Function2 under its r8 name, whose invoke is c.
package o6;

import kotlin.jvm.functions.Function2;

public interface p_2 extends Function2<Object, Object, Object> {
    Object c(Object first, Object second);

    @Override
    default Object invoke(Object first, Object second) {
        return c(first, second);
    }
}
