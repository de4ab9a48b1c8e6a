// Stand-in for kotlin.jvm.functions.Function2 under the name the app's suspend blocks implement.
package functions;

import kotlin.jvm.functions.Function2;

public interface BinaryFunction extends Function2<Object, Object, Object> {
}
