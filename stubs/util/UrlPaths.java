// Stand-in for the string concatenation (a Kotlin string template) the app's code calls under this name.
package util;

public final class UrlPaths {
    public static String join(String... parts) {
        return String.join("", parts);
    }
}
