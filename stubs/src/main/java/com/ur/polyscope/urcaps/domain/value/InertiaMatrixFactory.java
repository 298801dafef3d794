// Stand-in for the host's factory of plug-in API inertia matrices.
package com.ur.polyscope.urcaps.domain.value;

import com.ur.urcap.api.domain.value.dynamics.InertiaMatrix;
import com.ur.urcap.api.domain.value.simple.MomentOfInertia;

import javax.inject.Singleton;
import javax.vecmath.Matrix3d;

@Singleton
public class InertiaMatrixFactory {

    /** The matrix is in kg·m². */
    public InertiaMatrix createInertiaMatrix(Matrix3d matrix) {
        return new SIInertiaMatrix(matrix.m00, matrix.m11, matrix.m22, matrix.m01, matrix.m02, matrix.m12);
    }

    /** Keeps the six terms in kg·m². */
    private static final class SIInertiaMatrix implements InertiaMatrix {
        private final double[] components;

        SIInertiaMatrix(double ixx, double iyy, double izz, double ixy, double ixz, double iyz) {
            components = new double[] {ixx, iyy, izz, ixy, ixz, iyz};
        }

        /** The size of one unit in kg·m². */
        private static double siPerUnit(MomentOfInertia.Unit unit) {
            return com.ur.polyscope.valueobjects.MomentOfInertia.create(1.0,
                    com.ur.polyscope.valueobjects.MomentOfInertia.Unit.internal(unit)).asDouble();
        }

        private double get(int index, MomentOfInertia.Unit unit) {
            return components[index] / siPerUnit(unit);
        }

        @Override
        public double getIxxComponent(MomentOfInertia.Unit unit) {
            return get(0, unit);
        }

        @Override
        public double getIyyComponent(MomentOfInertia.Unit unit) {
            return get(1, unit);
        }

        @Override
        public double getIzzComponent(MomentOfInertia.Unit unit) {
            return get(2, unit);
        }

        @Override
        public double getIxyComponent(MomentOfInertia.Unit unit) {
            return get(3, unit);
        }

        @Override
        public double getIxzComponent(MomentOfInertia.Unit unit) {
            return get(4, unit);
        }

        @Override
        public double getIyzComponent(MomentOfInertia.Unit unit) {
            return get(5, unit);
        }

        @Override
        public double[] getComponents(MomentOfInertia.Unit unit) {
            double siPerUnit = siPerUnit(unit);
            double[] result = new double[components.length];
            for (int i = 0; i < components.length; i++) {
                result[i] = components[i] / siPerUnit;
            }
            return result;
        }
    }
}
