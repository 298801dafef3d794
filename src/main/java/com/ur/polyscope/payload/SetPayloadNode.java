package com.ur.polyscope.payload;

import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.payload.impl.program.domain.SendPayload;
import com.ur.polyscope.valueobjects.Time;

/**
 * The "Set payload" program node as the API proxies see it: a payload (installation reference or
 * custom) and a transition time.
 */
public interface SetPayloadNode extends com.ur.polyscope.program.nodes.setpayload.SetPayloadNode {
    void sendPayload(SendPayload sender);

    /**
     * Either a PayloadReferenceComponent or a custom PayloadComponent.
     */
    DomainComponent getPayloadDomain();

    void setPayloadDomain(DomainComponent domainComponent);

    Time getTransitionTime();

    void setTransitionTime(Time transitionTime);
}
