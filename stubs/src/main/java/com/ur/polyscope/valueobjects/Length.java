// Stand-in for the host application's length value object.
package com.ur.polyscope.valueobjects;

public final class Length extends NumberValue implements com.ur.urcap.api.domain.value.simple.Length {

    public enum Unit {
        M(1.0, 1.0),
        MM(1.0, 1000.0),
        IN(0.0254, 1.0);

        public static final Unit SI = M;

        private final UnitScale scale;

        Unit(double numerator, double denominator) {
            this.scale = new UnitScale(numerator, denominator);
        }
    }

    private Length(double metres) {
        super(metres);
    }

    public static Length from(double value, Unit unit) {
        return new Length(unit.scale.toSI(value));
    }

    public double getIn(Unit unit) {
        return unit.scale.fromSI(asDouble());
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
