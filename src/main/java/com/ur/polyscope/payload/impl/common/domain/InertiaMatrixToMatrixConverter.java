/*
 * Converts an API InertiaMatrix into a symmetric javax.vecmath Matrix3d in kg·m², the matrix form
 * that InertiaDecomposition works on.
 */
package com.ur.polyscope.payload.impl.common.domain;

import com.ur.urcap.api.domain.value.dynamics.InertiaMatrix;
import com.ur.urcap.api.domain.value.simple.MomentOfInertia;

import javax.vecmath.Matrix3d;

public final class InertiaMatrixToMatrixConverter {

    private InertiaMatrixToMatrixConverter() {
        /* Utility class */
    }

    /** Converts the InertiaMatrix to Matrix3d. */
    public static Matrix3d convertInertiaMatrixToMatrix3d(InertiaMatrix inertiaMatrix) {
        // components are read in kgm^2
        final Matrix3d matrix = new Matrix3d();
        // A null input yields the all-zero matrix, which InertiaDecomposition treats as zero
        // inertia and so accepts as valid.
        if(inertiaMatrix ==null) return matrix;

        final double xx = inertiaMatrix.getIxxComponent(MomentOfInertia.Unit.KG_M2);
        final double yy = inertiaMatrix.getIyyComponent(MomentOfInertia.Unit.KG_M2);
        final double zz = inertiaMatrix.getIzzComponent(MomentOfInertia.Unit.KG_M2);
        final double xy = inertiaMatrix.getIxyComponent(MomentOfInertia.Unit.KG_M2);
        final double xz = inertiaMatrix.getIxzComponent(MomentOfInertia.Unit.KG_M2);
        final double yz = inertiaMatrix.getIyzComponent(MomentOfInertia.Unit.KG_M2);
        // Each product term fills both mirrored cells, so the result is always symmetric; for
        // example, xy goes to both m01 and m10.
        matrix.m00 = xx;
        matrix.m01 = xy;
        matrix.m02 = xz;
        matrix.m10 = xy;
        matrix.m11 = yy;
        matrix.m12 = yz;
        matrix.m20 = xz;
        matrix.m21 = yz;
        matrix.m22 = zz;
        return matrix;
    }
}
