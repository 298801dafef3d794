// Stand-in for the host application's 6D pose (position in m, rotation vector in rad).
package com.ur.monitor.model;

import javax.vecmath.Vector3d;

public final class Pose6d {

    private final Vector3d position;
    private final Vector3d rotation;

    public Pose6d(Vector3d position, Vector3d rotation) {
        this.position = new Vector3d(position);
        this.rotation = new Vector3d(rotation);
    }

    /**
     * x, y, z, rx, ry, rz.
     */
    public double[] toArray() {
        return new double[] {position.x, position.y, position.z, rotation.x, rotation.y, rotation.z};
    }
}
