package com.ur.polyscope.payload.common;

import com.ur.urcap.api.domain.value.simple.Mass;

import javax.vecmath.Matrix3d;

/**
 * Default inertia: that of a solid sphere of water with the given mass.
 */
public interface SphereOfWaterInertiaMatrixFactory {
    Matrix3d getInertiaMatrix(Mass mass);
}
