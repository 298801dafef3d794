/*
 * Holds the active payload's mass, centre of gravity and inertia matrix, built from the raw arrays
 * PayloadPackageConsumer reads.
 */
package com.ur.polyscope.payload.impl.robotstate.model;

import com.ur.monitor.StreamedModel;
import com.ur.polyscope.valueobjects.Weight;

import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

/**
 * RT Data containing attributes of the payload
 *
 */
public class PayloadAttributesModel implements StreamedModel {

    public final Weight mass;
    public final Vector3d cog;
    public final Matrix3d inertiaMatrix;

    /**
     * cog needs at least 3 elements and inertia at least 6. Shorter arrays throw
     * ArrayIndexOutOfBoundsException, and extra elements are ignored. Mass is taken as SI.
     */
    public PayloadAttributesModel(double mass,double[] cog,double[] inertia) {
        this.mass = Weight.from(mass, Weight.Unit.SI);
        this.cog = new Vector3d(cog[0],cog[1],cog[2]);

        // Symmetric matrix built from the diagonal (0..2) and off-diagonal (3..5) elements
        inertiaMatrix = new Matrix3d(inertia[0],inertia[3],inertia[4],
                inertia[3],inertia[1],inertia[5],
                inertia[4],inertia[5],inertia[2]);
    }
}
