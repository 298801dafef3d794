// Stand-in for the host application's unit conversion of value objects.
package com.ur.polyscope.valueobjects;

/**
 * A unit as a ratio to its SI unit: the value in SI is value * numerator / denominator.
 */
final class UnitScale {

    private final double numerator;
    private final double denominator;

    UnitScale(double numerator, double denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    double toSI(double value) {
        return value * numerator / denominator;
    }

    double fromSI(double value) {
        return value * denominator / numerator;
    }
}
