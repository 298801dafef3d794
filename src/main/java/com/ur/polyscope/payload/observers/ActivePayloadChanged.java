package com.ur.polyscope.payload.observers;

import com.ur.polyscope.payload.common.PayloadComponent;

/**
 * Told when the controller reports a new active payload.
 */
public interface ActivePayloadChanged {
    /**
     * @param lastActivePayload the previous active payload, null on the first report
     * @param activePayload the payload the controller now uses
     */
    void activePayloadChanged(PayloadComponent lastActivePayload, PayloadComponent activePayload);
}
