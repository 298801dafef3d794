// Stand-in for the host's plug-in API: creates Set payload node configurations.
package com.ur.urcap.api.domain.program.nodes.builtin.configurations.setpayloadnode;

import com.ur.urcap.api.domain.payload.Payload;
import com.ur.urcap.api.domain.validation.ErrorHandler;
import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.simple.Mass;
import com.ur.urcap.api.domain.value.simple.Time;

public interface PayloadNodeConfigFactory {

    SelectionPayloadNodeConfig createSelectionConfig(Payload payload);

    SelectionPayloadNodeConfig createSelectionConfig(Payload payload, Time transitionTime,
            ErrorHandler<Time> transitionTimeErrorHandler);

    CustomParametersPayloadNodeConfig createCustomParametersConfig(Mass mass, Position centerOfGravity);

    CustomParametersPayloadNodeConfig createCustomParametersConfig(Mass mass, Position centerOfGravity,
            Time transitionTime, ErrorHandler<Time> transitionTimeErrorHandler);
}
