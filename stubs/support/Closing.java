// Stand-in for kotlin.io's closeFinally (close; a close failure is added to the cause as suppressed) under the name ImageDecoder calls.
package support;

import java.io.Closeable;
import kotlin.io.CloseableKt;

public final class Closing {
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
