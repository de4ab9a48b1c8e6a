// Stand-in for the kotlin.Unit object under the name the app's code reads.
package common;

import kotlin.Unit;

public final class NoResult {
    public static final Unit INSTANCE = Unit.INSTANCE;
}
