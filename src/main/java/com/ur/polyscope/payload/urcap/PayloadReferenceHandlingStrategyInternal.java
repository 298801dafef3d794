package com.ur.polyscope.payload.urcap;

import com.ur.polyscope.payload.common.PayloadReferenceComponent;

import java.util.Map;

/**
 * Extra operations of the payload reference strategy used by the API wrappers.
 */
public interface PayloadReferenceHandlingStrategyInternal {
    boolean hasReference(String key);

    /**
     * Drops owners that no longer stand for a live payload wrapper.
     */
    void removeInvalidReferences();

    Map<String, PayloadReferenceComponent> getReferences();
}
