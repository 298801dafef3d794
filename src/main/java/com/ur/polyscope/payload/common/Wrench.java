package com.ur.polyscope.payload.common;

import javax.vecmath.Vector3d;

/**
 * Forces (N) and torques (Nm) measured at the tool centre point.
 */
public final class Wrench {
    private final Vector3d forces;
    private final Vector3d torques;

    public Wrench(Vector3d forces, Vector3d torques) {
        // Copied in and out, so a Wrench cannot be changed after construction.
        this.forces = new Vector3d(forces);
        this.torques = new Vector3d(torques);
    }

    public Vector3d getForces() {
        return new Vector3d(forces);
    }

    public Vector3d getTorques() {
        return new Vector3d(torques);
    }
}
