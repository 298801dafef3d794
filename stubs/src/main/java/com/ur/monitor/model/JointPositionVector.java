// Stand-in for the host application's vector of joint angles (rad).
package com.ur.monitor.model;

public final class JointPositionVector {

    private final double[] angles;

    public JointPositionVector(double... angles) {
        this.angles = angles.clone();
    }

    public double[] toArray() {
        return angles.clone();
    }
}
