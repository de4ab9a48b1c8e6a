// Stand-in for kotlin.NoWhenBranchMatchedException under the name the app's code throws.
package app.lang;

import kotlin.NoWhenBranchMatchedException;

public final class NoBranchException extends NoWhenBranchMatchedException {
}
