// Stand-in for androidx.core's Preconditions under the name the emoji span calls: requireNonNull is checkNotNull with a message.
package app.checks;

import androidx.core.util.Preconditions;

public final class Checks {
    public static <T> T requireNonNull(T value, String message) {
        return Preconditions.checkNotNull(value, message);
    }
}
