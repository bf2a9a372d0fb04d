package unnamed;

import android.util.Log;

/**
 * The SDK's log, at the given android.util.Log priority.
 */
public class Logger {

    public static void log(String message, int level) {
        log(message, level, false);
    }

    public static void log(String message, int level, boolean unused) {
        Log.println(level, "zenvovex", message);
    }
}
