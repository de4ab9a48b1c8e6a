// Stand-in for the kotlin.Unit object under the name the app's code reads.
package core;

import kotlin.Unit;

public final class UnitValue {
    public static final Unit INSTANCE = Unit.INSTANCE;
}
