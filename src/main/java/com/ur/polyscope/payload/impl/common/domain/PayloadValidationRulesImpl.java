/*
 * Checks a payload's mass, center of gravity, inertia and transition time against robot limits,
 * and builds the error text for checks that fail. Upper mass limits are judged by a
 * PayloadValidation validator fed the mass in kg as a string. Center of gravity is range-checked
 * per axis, and mass and center of gravity are judged together by distance from the origin.
 * Inertia is checked both per component and for consistency with mass and center of gravity.
 * Transition time reuses TransitionTimeInputConfigurator's constants, so the input field and this
 * check share one range.
 */
package com.ur.polyscope.payload.impl.common.domain;

import com.ur.polyscope.payload.common.PayloadComponent;
import com.ur.polyscope.payload.common.PayloadValidationRules;
import com.ur.polyscope.robot.configuration.RobotConfigurationProvider;
import com.ur.polyscope.robot.configuration.RobotPayload;
import com.ur.polyscope.robot.configuration.payload.PayloadAndCogWarningProvider;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory;
import com.ur.swing.units.ValueConverter;
import com.ur.swing.validation.AutoCorrectionValidator;
import com.ur.swing.validation.PayloadValidation;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.dynamics.InertiaMatrix;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.value.simple.Mass;
import com.ur.urcap.api.domain.value.simple.MomentOfInertia;
import com.ur.urcap.api.domain.value.simple.Time;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

@Singleton
public class PayloadValidationRulesImpl implements PayloadValidationRules {

    /**
     * Shared static converter whose unit label and number format make every mass in the error
     * message read the same way.
     */
    private static final ValueConverter<String, Weight> MASS_CONVERTER = UnitsValueConverterFactory. getWeightConverter();
    private final Provider<PayloadValidation> payloadValidationProvider;
    private final RobotConfigurationProvider robotConfigurationProvider;
    private final CogDistanceValidatorFactory cogRangeValidatorFactory;
    private final PayloadAndCogWarningProvider payloadAndCogWarningProvider;
    private final MomentOfInertiaValidationFactory momentOfInertiaValidationFactory;

    @Inject
    public PayloadValidationRulesImpl(final Provider<PayloadValidation> payloadValidationProvider,
            final RobotConfigurationProvider robotConfigurationProvider,
            final CogDistanceValidatorFactory cogRangeValidatorFactory,
            final PayloadAndCogWarningProvider payloadAndCogWarningProvider,
            final MomentOfInertiaValidationFactory momentOfInertiaValidationFactory) {
        this.payloadValidationProvider = payloadValidationProvider;
        this.robotConfigurationProvider = robotConfigurationProvider;
        this.cogRangeValidatorFactory = cogRangeValidatorFactory;
        this.payloadAndCogWarningProvider = payloadAndCogWarningProvider;
        this.momentOfInertiaValidationFactory = momentOfInertiaValidationFactory;
    }

    @Override
    public boolean isMassAboveUpperHardLimit(final Mass mass) {
        final double massKg = mass.getAs(Mass.Unit.KG);

        // Zero and negative masses return false before any validator runs; isMassZero and
        // isMassBelowZeroHardLimit report those cases instead.
        if (massKg <= 0) {
            return false;
        }

        // The PayloadValidation is taken from the provider on each call rather than cached. The
        // validator works on text, so 5.0 kg is passed as "5.0", and a rejected value means the
        // mass is over the limit. The only difference from the soft check is the first flag, which
        // is true here.
        final AutoCorrectionValidator validator = payloadValidationProvider.get().getPayloadValidator(true, false);
        return !validator.isValid(String.valueOf(massKg));
    }

    @Override
    public boolean isMassAboveUpperSoftLimit(final Mass mass) {
        final double massKg = mass.getAs(Mass.Unit.KG);

        if (massKg <= 0) {
            return false;
        }

        // Same steps as the hard check, but with the first flag set to false.
        final AutoCorrectionValidator validator = payloadValidationProvider.get().getPayloadValidator(false, false);
        return !validator.isValid(String.valueOf(massKg));
    }

    @Override
    public boolean isMassZero(final Mass mass) {
        final double massKg = mass.getAs(Mass.Unit.KG);

        // The threshold is twice the smallest subnormal double, so only zero or ±Double.MIN_VALUE
        // counts as zero; a mass like 1e-9 kg is not zero.
        if (Math.abs(massKg) < 1e-323) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isMassBelowZeroHardLimit(final Mass mass) {
        final double massKg = mass.getAs(Mass.Unit.KG);

        // Negative zero is not below 0, so -0.0 kg returns false, and so does NaN.
        if (massKg < 0) {
            return true;
        }

        return false;
    }

    @Override
    public String getMassOutOfHardLimitsExceptionMessage(final Mass mass) {

        // The flag false gives the rated maximum and true the unrated maximum. The unrated value
        // is the top of the allowed range, and the span between the two is the unrated band.
        final RobotPayload payload = robotConfigurationProvider.getRobotPayload();
        final double maxRated = payload.getMaximumPayload(false).getIn(Weight.Unit.SI);
        final double maxUnRated = payload.getMaximumPayload(true).getIn(Weight.Unit.SI);

        final String maxRatedString = getMassString(Weight.from(maxRated, Weight.Unit.SI));
        final String maxUnratedString = getMassString(Weight.from(maxUnRated, Weight.Unit.SI));

        // The cast needs the Mass to be a Weight, otherwise it throws ClassCastException.
        final StringBuilder actualValueProvided = new StringBuilder("'")
                .append(getMassString((Weight) mass))
                .append("' ")
                .append(MASS_CONVERTER.getUnit());

        // The lower bound is always the literal 0, and the same unit label is repeated after each
        // range.
        return String.format("Invalid payload mass of %s specified. "
                        + "Value must be in the range [%s, %s] %s . "
                        + "Note the range [%s, %s] %s is unrated.",
                actualValueProvided, 0, maxUnratedString, MASS_CONVERTER.getUnit(),
                maxRatedString, maxUnratedString, MASS_CONVERTER.getUnit());
    }

    /**
     * Converts the mass to display units and formats it. A result that rounds to zero in three
     * decimals, with either a dot or a comma separator, becomes "0", so -0.0002 kg shows as "0"
     * and not "-0.000".
     */
    private static String getMassString(final Weight mass) {
        final String massString = MASS_CONVERTER.getFormat().format(
                Double.parseDouble(MASS_CONVERTER.fromModel(mass))
        );
        if ("-0.000".equals(massString) || "0.000".equals(massString) ||
                "-0,000".equals(massString) || "0,000".equals(massString))
            return "0";
        return massString;
    }

    @Override
    public boolean isCenterOfGravityOutOfRange(final Position cog) {
        final ValidationStrategy validator = cogRangeValidatorFactory.getRangeValidator();

        // Each axis is validated on its own, and the first one outside the range returns true. So
        // (0.0, 0.0, 5.0) m fails only on Z even though X and Y pass.
        if (!validator.isValid(convertToString(cog.getX(Length.Unit.M)))) {
            return true;
        }

        if (!validator.isValid(convertToString(cog.getY(Length.Unit.M)))) {
            return true;
        }

        if (!validator.isValid(convertToString(cog.getZ(Length.Unit.M)))) {
            return true;
        }

        return false;
    }

    private static String convertToString(double valueInMeters) {
        // Builds the app's own Length and runs it through the shared length converter, so the
        // validator sees the same unit and format as typed input.
        com.ur.polyscope.valueobjects.Length length = com.ur.polyscope.valueobjects.Length.from(valueInMeters, com.ur.polyscope.valueobjects.Length.Unit.M);
        return UnitsValueConverterFactory.getLengthConverter().fromModel(length);
    }

    @Override
    public String getCenterOfGravityOutOfRangeExceptionMessage(final Position cog) {
        return "The values of the specified center of gravity are not inside the valid range.";
    }

    @Override
    public boolean isMassAndCOGValid(final Mass mass, final Position cog) {
        final Weight weight = (Weight) mass;
        final Vector3d vec = new Vector3d(
            cog.getX(Length.Unit.M),
            cog.getY(Length.Unit.M),
            cog.getZ(Length.Unit.M)
        );

        // Only the distance from the origin is used: (0.03, 0.04, 0) m becomes 0.05 m, which is
        // judged the same as (0, 0, 0.05) m.
        final com.ur.polyscope.valueobjects.Length length = com.ur.polyscope.valueobjects.Length.from(vec.length(), com.ur.polyscope.valueobjects.Length.Unit.M);
        return payloadAndCogWarningProvider.getPayloadAndCogWarning().isPayloadAndCogValid(weight, length);
    }

    /**
     * Overload for callers that already hold a Vector3d; it skips the Position conversion and then
     * follows the same distance path.
     */
    public boolean isMassAndCOGValid(final Mass mass, final Vector3d cog) {
        final Weight weight = (Weight) mass;
        final com.ur.polyscope.valueobjects.Length length = com.ur.polyscope.valueobjects.Length.from(cog.length(), com.ur.polyscope.valueobjects.Length.Unit.M);
        return payloadAndCogWarningProvider.getPayloadAndCogWarning().isPayloadAndCogValid(weight, length);
    }

    @Override
    public boolean isMassAndCOGAndInertiaValid(Mass mass, Position position, InertiaMatrix inertiaMatrix) {
        final Vector3d cogVector = new Vector3d(position.getX(Length.Unit.M), position.getY(Length.Unit.M), position.getZ(Length.Unit.M));
        final Matrix3d matrix = InertiaMatrixToMatrixConverter.convertInertiaMatrixToMatrix3d(inertiaMatrix);
        // Converts the API inertia to Matrix3d and wraps it with the Weight and the vector;
        // InertiaDecomposition then judges the whole component.
        final PayloadComponent payloadComponent = new PayloadComponent((Weight) mass, cogVector, matrix, true);

        return InertiaDecomposition.isValid(payloadComponent);
    }

    public boolean isMassAndCOGAndInertiaValid(Mass mass, Vector3d position, Matrix3d inertiaMatrix) {
        final PayloadComponent payloadComponent = new PayloadComponent((Weight) mass, position, inertiaMatrix, true);
        // Same component as the Position overload, but checked through an instance of
        // InertiaDecomposition rather than its static method.
        final InertiaDecomposition inertiaDecomposition = new InertiaDecomposition(payloadComponent);

        return inertiaDecomposition.isValid();
    }

    @Override
    public boolean isInertiaOutOfRange(final InertiaMatrix inertia) {
        final ValidationStrategy limitValidator = momentOfInertiaValidationFactory.getInertiaLimitValidator();
        final double[] components = inertia.getComponents(MomentOfInertia.Unit.KG_M2);
        try {
            // Every value returned by getComponents in kg·m² must pass, and the first one that
            // fails ends the loop with true.
            for (double component : components) {
                String value = String.valueOf(component);
                if (!limitValidator.isValid(value)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public String getInertiaOutOfRangeExceptionMessage(final InertiaMatrix inertia) {
        return "Inertia is out of range.";
    }

    @Override
    public String getInertiaCompositionExceptionMessage() {
        return "Inertia matrix is not valid with current Mass and Center Of Gravity";
    }

    public boolean isTransitionTimeOutOfRange(Time transitionTime){
        final double transitionTimeValue = transitionTime.getAs(Time.Unit.S);
        // Both bounds are inclusive: 0.0 s and 100.0 s pass, while 100.01 s or -0.01 s fail.
        if (transitionTimeValue < TransitionTimeInputConfigurator.TRANSITION_TIME_MIN_VALUE
                || transitionTimeValue > TransitionTimeInputConfigurator.TRANSITION_TIME_MAX_VALUE){
            return true;
        }
        return false;
    }

    public String getTransitionTimeOutOfRangeExceptionMessage() {
        // The English locale keeps a dot separator whatever the system locale, giving "between
        // 0.00 and 100.00".
        return String.format(Locale.ENGLISH,
            "Transition time is out of range. Valid range is between %.2f and %.2f",
            TransitionTimeInputConfigurator.TRANSITION_TIME_MIN_VALUE, TransitionTimeInputConfigurator.TRANSITION_TIME_MAX_VALUE
        );
    }

    /**
     * The primitive constant is autoboxed to Double.
     */
    public Double getTransitionTimeMaxValue() {
        return TransitionTimeInputConfigurator.TRANSITION_TIME_MAX_VALUE;
    }

    public Double getTransitionTimeMinValue() {
        return TransitionTimeInputConfigurator.TRANSITION_TIME_MIN_VALUE;
    }

}
