// Stand-in for Kotlin's count-overflow failure (CollectionsKt.throwCountOverflow) under the name the app's code calls.
package collections;

public final class Counting {
    public static void failOverflow() {
        throw new ArithmeticException("Count overflow has happened.");
    }
}
