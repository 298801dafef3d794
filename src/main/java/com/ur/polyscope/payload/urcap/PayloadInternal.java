package com.ur.polyscope.payload.urcap;

import com.ur.polyscope.payload.common.PayloadReferenceComponent;

/**
 * The API payload wrapper's access to the reference it resolves.
 */
public interface PayloadInternal {
    void setPayloadRef(PayloadReferenceComponent payloadRef);

    PayloadReferenceComponent getPayloadRef();
}
