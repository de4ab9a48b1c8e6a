// Stand-in for kotlin.jvm.functions.Function1 under the name the app's code implements, whose invoke is apply.
package fn;

public interface Func1 extends o6.l_2 {
    Object apply(Object value);

    @Override
    default Object g(Object value) {
        return apply(value);
    }
}
