package com.ur.polyscope.payload.urcap;

import com.ur.polyscope.payload.common.PayloadReferenceComponent;

/**
 * Registers API payload wrappers as owners of their payload references, so they follow renames.
 */
public interface PayloadReferenceOwnerManager {
    void registerPayloadReferenceOwner(PayloadInternal owner, PayloadReferenceComponent payloadRef);
}
