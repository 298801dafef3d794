// Stand-in for the host's plug-in API mass value.
package com.ur.urcap.api.domain.value.simple;

public interface Mass {

    enum Unit {
        KG,
        LB
    }

    double getAs(Unit unit);
}
