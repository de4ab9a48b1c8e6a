// Stand-in for kotlin.jvm.functions.Function0 under the name the app's code implements, whose invoke is call.
package fn;

public interface Func0 extends o6.a_2 {
    Object call();

    @Override
    default Object a() {
        return call();
    }
}
