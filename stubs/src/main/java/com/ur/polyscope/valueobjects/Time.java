// Stand-in for the host application's time value object.
package com.ur.polyscope.valueobjects;

public final class Time extends NumberValue implements com.ur.urcap.api.domain.value.simple.Time {

    public enum Unit {
        SECONDS(1.0, 1.0),
        MILLISECONDS(1.0, 1000.0);

        public static final Unit SI = SECONDS;

        private final UnitScale scale;

        Unit(double numerator, double denominator) {
            this.scale = new UnitScale(numerator, denominator);
        }
    }

    private Time(double seconds) {
        super(seconds);
    }

    public static Time from(double value, Unit unit) {
        return new Time(unit.scale.toSI(value));
    }

    public double getIn(Unit unit) {
        return unit.scale.fromSI(asDouble());
    }

    @Override
    public double getAs(com.ur.urcap.api.domain.value.simple.Time.Unit unit) {
        return getIn(unit == com.ur.urcap.api.domain.value.simple.Time.Unit.MS ? Unit.MILLISECONDS : Unit.SECONDS);
    }

    @Override
    public String toString() {
        return asDouble() + " s";
    }
}
