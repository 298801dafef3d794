/*
 * Turns an API Mass into kilograms and hands it to SphereOfWaterInertia, so negative masses throw
 * from there.
 */
package com.ur.polyscope.payload.impl.common.domain;

import com.ur.polyscope.payload.common.SphereOfWaterInertiaMatrixFactory;
import com.ur.urcap.api.domain.value.simple.Mass;

import javax.vecmath.Matrix3d;

public class SphereOfWaterInertiaMatrixFactoryImpl implements SphereOfWaterInertiaMatrixFactory {
    @Override
    public Matrix3d getInertiaMatrix(Mass mass) {
        double massInKg = mass.getAs(Mass.Unit.KG);
        return SphereOfWaterInertia.getInertiaMatrix(massInKg);
    }
}
