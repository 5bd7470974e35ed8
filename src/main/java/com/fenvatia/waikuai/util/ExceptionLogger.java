package com.fenvatia.waikuai.util;

import android.util.Log;

/**
 * Where caught exceptions go: the log, with their stack trace.
 */
public class ExceptionLogger {

    public static void log(Throwable e) {
        // String.valueOf keeps a null-message exception loggable. The tag "waikuai" is what to
        // filter on.
        Log.e("waikuai", String.valueOf(e), e);
    }
}
