/*
 * Holds one sample for payload estimation: the tool pose, the joint positions and the measured
 * wrench captured together, exposed only through getters.
 */
package com.ur.polyscope.payload.impl.installation.estimation.entities;

import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.payload.common.Wrench;

public class PayloadEstimationMeasurement {

    private final Pose6d pose;
    private final JointPositionVector jointPositionVector;
    private final Wrench wrench;

    /**
     * Arguments are stored as given, with no null check or copy, so callers share the passed
     * objects.
     */
    public PayloadEstimationMeasurement(Pose6d pose, JointPositionVector jointPositionVector, Wrench wrench) {
        this.pose = pose;
        this.jointPositionVector = jointPositionVector;
        this.wrench = wrench;
    }

    public Pose6d getPose() {
        return pose;
    }

    public JointPositionVector getJointPositionVector() {
        return jointPositionVector;
    }

    public Wrench getWrench() { return wrench; }

}
