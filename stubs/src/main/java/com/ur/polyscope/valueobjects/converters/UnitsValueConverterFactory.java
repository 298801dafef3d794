// Stand-in for the host application's factory of unit converters for input fields.
package com.ur.polyscope.valueobjects.converters;

import com.ur.lang.DecimalFormatFactory;
import com.ur.polyscope.valueobjects.Length;
import com.ur.polyscope.valueobjects.MomentOfInertia;
import com.ur.polyscope.valueobjects.NumberValue;
import com.ur.polyscope.valueobjects.Time;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.swing.units.ValueConverter;

import java.text.DecimalFormat;
import java.util.function.DoubleFunction;
import java.util.function.ToDoubleFunction;

/**
 * Converters between value objects and the text of input fields, in the display units of the
 * current unit type: SI shows kg, mm, s and kg*m^2; US shows lb, in, s and lb*in^2. The unit type
 * is the host setting "host.units" (system property, "SI" or "US"; SI when unset).
 */
public final class UnitsValueConverterFactory {

    public enum UnitType {
        SI,
        US;

        public boolean isUS() {
            return this == US;
        }
    }

    private UnitsValueConverterFactory() {
    }

    public static UnitType getUnitType() {
        return "US".equalsIgnoreCase(System.getProperty("host.units", "SI").trim()) ? UnitType.US : UnitType.SI;
    }

    public static ValueConverter<String, Weight> getWeightConverter() {
        Weight.Unit unit = getUnitType().isUS() ? Weight.Unit.LB : Weight.Unit.KG;
        return new UnitConverter<>(unit == Weight.Unit.LB ? "lb" : "kg", "0.000",
                value -> Weight.from(value, unit), weight -> weight.getIn(unit));
    }

    public static ValueConverter<String, Length> getLengthConverter() {
        if (getUnitType().isUS()) {
            return new UnitConverter<>("in", "0.####",
                    value -> Length.from(value, Length.Unit.IN), length -> length.getIn(Length.Unit.IN));
        }
        return new UnitConverter<>("mm", "0.##",
                value -> Length.from(value, Length.Unit.MM), length -> length.getIn(Length.Unit.MM));
    }

    /**
     * Seconds in both unit types, so alwaysSI changes nothing for time.
     */
    public static ValueConverter<String, Time> getTimeConverter(boolean alwaysSI) {
        return new UnitConverter<>("s", "0.00",
                value -> Time.from(value, Time.Unit.SECONDS), time -> time.getIn(Time.Unit.SECONDS));
    }

    /**
     * With alwaysSI the values are in kg*m^2 whatever the unit type.
     */
    public static ValueConverter<String, MomentOfInertia> getMomentOfInertiaConverter(boolean alwaysSI) {
        if (!alwaysSI && getUnitType().isUS()) {
            return new UnitConverter<>("lb\u00b7in\u00b2", "0.####",
                    value -> MomentOfInertia.create(value, MomentOfInertia.Unit.LB_IN2),
                    inertia -> inertia.getIn(MomentOfInertia.Unit.LB_IN2));
        }
        return new UnitConverter<>("kg\u00b7m\u00b2", "0.######",
                value -> MomentOfInertia.create(value, MomentOfInertia.Unit.KG_M2),
                inertia -> inertia.getIn(MomentOfInertia.Unit.KG_M2));
    }

    /**
     * GUI text is the value in the display unit, rounded by the format, with a dot separator and
     * no grouping, so Double.parseDouble reads it back.
     */
    private static final class UnitConverter<M extends NumberValue> implements ValueConverter<String, M> {
        private final String unit;
        private final String pattern;
        private final DoubleFunction<M> fromDisplayUnit;
        private final ToDoubleFunction<M> toDisplayUnit;

        UnitConverter(String unit, String pattern, DoubleFunction<M> fromDisplayUnit, ToDoubleFunction<M> toDisplayUnit) {
            this.unit = unit;
            this.pattern = pattern;
            this.fromDisplayUnit = fromDisplayUnit;
            this.toDisplayUnit = toDisplayUnit;
        }

        @Override
        public String fromModel(M modelValue) {
            if (modelValue == null) {
                return "";
            }
            return getFormat().format(toDisplayUnit.applyAsDouble(modelValue));
        }

        @Override
        public M fromGui(String guiValue) {
            if (guiValue == null || guiValue.trim().isEmpty()) {
                return null;
            }
            return fromDisplayUnit.apply(Double.parseDouble(guiValue.trim()));
        }

        @Override
        public DecimalFormat getFormat() {
            return DecimalFormatFactory.createHalfEvenDecimalFormat(pattern);
        }

        @Override
        public String getUnit() {
            return unit;
        }
    }
}
