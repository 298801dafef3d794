// Stand-in for the host's plug-in API: a symmetric inertia matrix given by its six terms.
package com.ur.urcap.api.domain.value.dynamics;

import com.ur.urcap.api.domain.value.simple.MomentOfInertia;

public interface InertiaMatrix {

    double getIxxComponent(MomentOfInertia.Unit unit);

    double getIyyComponent(MomentOfInertia.Unit unit);

    double getIzzComponent(MomentOfInertia.Unit unit);

    double getIxyComponent(MomentOfInertia.Unit unit);

    double getIxzComponent(MomentOfInertia.Unit unit);

    double getIyzComponent(MomentOfInertia.Unit unit);

    /** Ixx, Iyy, Izz, Ixy, Ixz, Iyz in the given unit. */
    double[] getComponents(MomentOfInertia.Unit unit);
}
