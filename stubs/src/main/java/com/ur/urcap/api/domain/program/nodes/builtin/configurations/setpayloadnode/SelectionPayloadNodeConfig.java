// Stand-in for the host's plug-in API: a Set payload node configuration naming an installation payload.
package com.ur.urcap.api.domain.program.nodes.builtin.configurations.setpayloadnode;

import com.ur.urcap.api.domain.payload.Payload;
import com.ur.urcap.api.domain.value.simple.Time;

public interface SelectionPayloadNodeConfig extends PayloadNodeConfig {

    Payload getPayload();

    Time getTransitionTime();
}
