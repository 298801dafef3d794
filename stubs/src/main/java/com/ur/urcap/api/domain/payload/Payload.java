// Stand-in for the host's plug-in API: a payload as other plug-ins see it.
package com.ur.urcap.api.domain.payload;

import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.dynamics.InertiaMatrix;
import com.ur.urcap.api.domain.value.simple.Mass;

public interface Payload {

    enum ParametersWarning {
        NO_WARNING,
        MASS_0KG,
        RATED_MASS_EXCEEDED,
        MASS_AND_CENTER_OF_GRAVITY_EXCEEDED
    }

    Mass getMass();

    Position getCenterOfGravity();

    InertiaMatrix getInertiaMatrix();

    String getDisplayName();

    boolean isResolvable();

    boolean isUsable();

    ParametersWarning getParametersWarning();
}
