// Stand-in for kotlin.text.Regex (a compiled pattern in field compiled) under the name the app's code uses.
package app.strings;

import java.util.regex.Pattern;

public final class TextPattern {
    public final Pattern compiled;

    public TextPattern(String pattern) {
        this.compiled = Pattern.compile(pattern);
    }
}
