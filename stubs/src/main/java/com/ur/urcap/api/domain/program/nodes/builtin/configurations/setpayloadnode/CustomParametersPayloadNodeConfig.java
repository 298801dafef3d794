// Stand-in for the host's plug-in API: a Set payload node configuration with its own mass and centre of gravity.
package com.ur.urcap.api.domain.program.nodes.builtin.configurations.setpayloadnode;

import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.simple.Mass;
import com.ur.urcap.api.domain.value.simple.Time;

public interface CustomParametersPayloadNodeConfig extends PayloadNodeConfig {

    Mass getMass();

    Position getCenterOfGravity();

    Time getTransitionTime();
}
