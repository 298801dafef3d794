// Stand-in for the host's plug-in API length value.
package com.ur.urcap.api.domain.value.simple;

public interface Length {

    enum Unit {
        M,
        MM,
        IN
    }

    double getAs(Unit unit);
}
