// Stand-in for the host application's length value object.
package com.ur.polyscope.valueobjects;

public final class Length extends NumberValue implements com.ur.urcap.api.domain.value.simple.Length {

    public enum Unit {
        M(1.0, 1.0),
        MM(1.0, 1000.0),
        IN(0.0254, 1.0);

        public static final Unit SI = M;

        private final double numerator;
        private final double denominator;

        Unit(double numerator, double denominator) {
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

    private Length(double metres) {
        super(metres);
    }

    public static Length from(double value, Unit unit) {
        return new Length(unit.toSI(value));
    }

    public double getIn(Unit unit) {
        return unit.fromSI(asDouble());
    }

    @Override
    public double getAs(com.ur.urcap.api.domain.value.simple.Length.Unit unit) {
        return getIn(Unit.valueOf(unit.name()));
    }

    @Override
    public String toString() {
        return asDouble() + " m";
    }
}
