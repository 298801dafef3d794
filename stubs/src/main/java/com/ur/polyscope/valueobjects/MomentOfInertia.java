// Stand-in for the host application's moment of inertia value object.
package com.ur.polyscope.valueobjects;

public final class MomentOfInertia extends NumberValue implements com.ur.urcap.api.domain.value.simple.MomentOfInertia {

    public enum Unit {
        KG_M2(1.0, 1.0),
        LB_IN2(0.45359237 * 0.0254 * 0.0254, 1.0);

        public static final Unit SI = KG_M2;

        private final UnitScale scale;

        Unit(double numerator, double denominator) {
            this.scale = new UnitScale(numerator, denominator);
        }

        /**
         * The internal unit matching a plug-in API unit.
         */
        public static Unit internal(com.ur.urcap.api.domain.value.simple.MomentOfInertia.Unit unit) {
            return valueOf(unit.name());
        }
    }

    private MomentOfInertia(double kilogramSquareMetres) {
        super(kilogramSquareMetres);
    }

    public static MomentOfInertia create(double value, Unit unit) {
        return new MomentOfInertia(unit.scale.toSI(value));
    }

    public double getIn(Unit unit) {
        return unit.scale.fromSI(asDouble());
    }

    @Override
    public double getAs(com.ur.urcap.api.domain.value.simple.MomentOfInertia.Unit unit) {
        return getIn(Unit.internal(unit));
    }

    @Override
    public String toString() {
        return asDouble() + " kg*m^2";
    }
}
