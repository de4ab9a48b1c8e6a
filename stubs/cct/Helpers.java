// Stand-in for the transport runtime's logging helpers (tag "TRuntime." + name) under the names the app's code calls; logs through android.util.Log.
package cct;

import android.util.Log;

public final class Helpers {
    public static void logError(String name, String message, Throwable error) {
        String tag = "TRuntime." + name;
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message, error);
        }
    }

    public static void logDebug(String name, String format, Object argument) {
        String tag = "TRuntime." + name;
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(format, argument));
        }
    }
}
