package com.ur.polyscope.payload;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.payload.common.PayloadEstimationResult;
import com.ur.polyscope.payload.common.Wrench;

/**
 * Remote procedure calls to the controller used by the payload estimation.
 */
public interface PayloadControllerRPC {
    Wrench getTCPForce(boolean payloadCompensation);

    /**
     * Check isEstimated on the result before using its mass or centre of gravity.
     */
    PayloadEstimationResult estimatePayload(Pose6d[] poses, Wrench[] wrenches);
}
