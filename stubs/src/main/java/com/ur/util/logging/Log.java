// Stand-in for the host application's logger; prints to stderr.
package com.ur.util.logging;

public final class Log {

    private Log() {
    }

    public static void warning(String message) {
        print("WARNING", message, null);
    }

    public static void warning(String message, Throwable throwable) {
        print("WARNING", message, throwable);
    }

    public static void error(String message) {
        print("ERROR", message, null);
    }

    public static void error(String message, Throwable throwable) {
        print("ERROR", message, throwable);
    }

    private static synchronized void print(String level, String message, Throwable throwable) {
        System.err.println(level + ": " + message);
        if (throwable != null) {
            throwable.printStackTrace(System.err);
        }
    }
}
