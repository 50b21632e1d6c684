package com.wm.hype.debug;

/**
 * Logging is disabled; these methods do nothing.
 */
public class DebugLog {

    private final static String TAG = "a";

    /**
     * Callers still build their message strings before calling, but nothing is ever written.
     */
    public static void log(String tag, String msg) {
    }

    public static void logMessage(String tag, String msg) {
    }
}
