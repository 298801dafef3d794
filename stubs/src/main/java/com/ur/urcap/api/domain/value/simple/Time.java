// Stand-in for the host's plug-in API time value.
package com.ur.urcap.api.domain.value.simple;

public interface Time {

    enum Unit {
        S,
        MS
    }

    double getAs(Unit unit);
}
