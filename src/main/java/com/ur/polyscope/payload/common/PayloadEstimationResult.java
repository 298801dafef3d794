package com.ur.polyscope.payload.common;

import com.ur.polyscope.valueobjects.Weight;

import javax.vecmath.Vector3d;

/**
 * The controller's payload estimate: whether it succeeded, the mass and the centre of gravity in
 * metres.
 */
public final class PayloadEstimationResult {
    private final boolean estimated;
    private final Weight payload;
    private final Vector3d cog;

    /**
     * The mass is kept as given, while the centre of gravity is copied, so a null cog throws.
     */
    public PayloadEstimationResult(boolean estimated, Weight payload, Vector3d cog) {
        this.estimated = estimated;
        this.payload = payload;
        this.cog = new Vector3d(cog);
    }

    /**
     * False when the measured poses were not diverse enough to estimate from.
     */
    public boolean isEstimated() {
        return estimated;
    }

    public Weight getPayload() {
        return payload;
    }

    public Vector3d getCog() {
        return new Vector3d(cog);
    }
}
