/*
 * Logs a warning under the given tag whose text is prefix followed by count; capacity only
 * presizes the builder.
 */
package logging;

import android.util.Log;

public final class LogHelper {

    public static void warn(int capacity, String prefix, int count, String tag) {
        String message = new StringBuilder(capacity)
                .append(prefix)
                .append(count)
                .toString();
        Log.w(tag, message);
    }
}
