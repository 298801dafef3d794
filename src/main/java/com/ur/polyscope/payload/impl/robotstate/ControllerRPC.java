/*
 * Forwards each payload controller call to a new HMC instance. HMC keeps its interface in a static
 * field, so every such instance shares the one stored by HMC.setHmcInterface.
 */
package com.ur.polyscope.payload.impl.robotstate;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.payload.PayloadControllerRPC;
import com.ur.polyscope.payload.common.PayloadEstimationResult;
import com.ur.polyscope.payload.common.Wrench;

/**
 * Class that contains remote procedures calls to controller.
 */
public class ControllerRPC implements PayloadControllerRPC {

    @Override
    public Wrench getTCPForce(boolean payloadCompensation) {
        return new HMC().getTCPForce(payloadCompensation);
    }

    @Override
    public PayloadEstimationResult estimatePayload(Pose6d[] poses, Wrench[] wrenches) {
        return new HMC().estimatePayload(poses, wrenches);
    }
}
