/*
 * Builds the inertia matrix of a solid water sphere of a given mass. The radius comes from the
 * volume mass/1000, the moment is 0.4·m·r², and the result is rounded to six decimals and placed
 * on the diagonal.
 */
package com.ur.polyscope.payload.impl.common.domain;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.vecmath.Matrix3d;

public final class SphereOfWaterInertia {

    private static final double DENSITY = 1000.0;
    private SphereOfWaterInertia() {
    }

    private static double calculateMomentInertia(double mass) {
        double radius = calculateRadius(mass);
        return (0.4) * mass * Math.pow(radius, 2.0);
    }

    private static double calculateRadius(double mass) {
        return Math.cbrt(3.0 * mass / (4 * Math.PI * DENSITY));
    }

    public static Matrix3d getInertiaMatrix(double mass) {
        // A mass of 0 gives r = 0 and an all-zero matrix; only negative masses are rejected.
        if (mass < 0) {
            throw new IllegalArgumentException("Mass below zero");
        }
        BigDecimal inertiaBigDecimal = BigDecimal.valueOf(calculateMomentInertia(mass));
        // Example: 1 kg gives r ≈ 0.06204 m and I ≈ 0.0015396 kg·m², which rounds half-up to
        // 0.001540.
        inertiaBigDecimal = inertiaBigDecimal.setScale(6, RoundingMode.HALF_UP);
        double momentInertia = inertiaBigDecimal.doubleValue();
        return new Matrix3d(momentInertia, 0.0, 0.0, 0.0, momentInertia, 0.0, 0.0, 0.0, momentInertia);
    }

}
