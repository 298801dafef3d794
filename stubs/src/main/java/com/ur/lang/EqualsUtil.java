// Stand-in for the host application's null-safe equality helper.
package com.ur.lang;

import java.util.Objects;

public final class EqualsUtil {

    private EqualsUtil() {
    }

    public static boolean equals(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
