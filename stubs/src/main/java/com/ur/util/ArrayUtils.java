// Stand-in for the host application's array helpers.
package com.ur.util;

import java.util.Objects;

public final class ArrayUtils {

    private ArrayUtils() {
    }

    public static boolean contains(Object element, Object[] array) {
        if (array == null) {
            return false;
        }
        for (Object each : array) {
            if (Objects.equals(each, element)) {
                return true;
            }
        }
        return false;
    }
}
