// Stand-in for the host application's argument checks.
package com.ur.lang;

public final class Defense {

    private Defense() {
    }

    public static void notNull(Object argument) {
        notNull(argument, "Argument must not be null");
    }

    public static void notNull(Object argument, String message) {
        if (argument == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void isInstanceOf(Object argument, Class<?> type, String message) {
        if (!type.isInstance(argument)) {
            throw new IllegalArgumentException(message);
        }
    }
}
