// Stand-in for the host application's mass value object.
package com.ur.polyscope.valueobjects;

import com.ur.urcap.api.domain.value.simple.Mass;

public final class Weight extends NumberValue implements Mass {

    public enum Unit {
        KG(1.0, 1.0),
        LB(0.45359237, 1.0);

        public static final Unit SI = KG;

        private final UnitScale scale;

        Unit(double numerator, double denominator) {
            this.scale = new UnitScale(numerator, denominator);
        }
    }

    public static final Weight ZERO = new Weight(0.0);

    private Weight(double kilograms) {
        super(kilograms);
    }

    public static Weight from(double value, Unit unit) {
        return new Weight(unit.scale.toSI(value));
    }

    public double getIn(Unit unit) {
        return unit.scale.fromSI(asDouble());
    }

    @Override
    public double getAs(Mass.Unit unit) {
        return getIn(Unit.valueOf(unit.name()));
    }

    @Override
    public String toString() {
        return asDouble() + " kg";
    }
}
