// Stand-in for kotlin.ResultKt.throwOnFailure (rethrows a failed coroutine result) under the name the app's code calls.
package results;

import kotlin.ResultKt;

public final class ResultChecks {
    public static void throwIfFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
