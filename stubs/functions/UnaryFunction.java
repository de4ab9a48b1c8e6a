// Stand-in for kotlin.jvm.functions.Function1 under the name the app's callbacks implement, whose invoke is also reached as o6.l_2's g.
package functions;

public interface UnaryFunction extends o6.l_2 {
    @Override
    Object invoke(Object value);

    @Override
    default Object g(Object value) {
        return invoke(value);
    }
}
