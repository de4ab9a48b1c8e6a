// Stand-in for the Kotlin compiler's data-class boolean hash step under the name the app's code calls.
package hashing;

public final class HashCodes {
    public static int mix(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }
}
