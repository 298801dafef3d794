// Stand-in for the host's plug-in API moment of inertia value.
package com.ur.urcap.api.domain.value.simple;

public interface MomentOfInertia {

    enum Unit {
        KG_M2,
        LB_IN2
    }

    double getAs(Unit unit);
}
