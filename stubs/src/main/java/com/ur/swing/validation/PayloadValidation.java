// Stand-in for the host application's payload mass validation.
package com.ur.swing.validation;

import com.ur.polyscope.robot.configuration.RobotConfigurationProvider;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory;
import com.ur.swing.units.ValueConverter;

import javax.inject.Inject;

/**
 * Checks a payload mass, given as text in the GUI's weight unit, against the robot's limit.
 */
public class PayloadValidation {

    private final RobotConfigurationProvider robotConfigurationProvider;

    @Inject
    public PayloadValidation(RobotConfigurationProvider robotConfigurationProvider) {
        this.robotConfigurationProvider = robotConfigurationProvider;
    }

    /**
     * @param unratedLimit  true for the robot's unrated (hard) maximum, false for the rated one
     * @param allowNegative true to accept masses down to minus the maximum, false to start at 0
     */
    public AutoCorrectionValidator getPayloadValidator(boolean unratedLimit, boolean allowNegative) {
        ValueConverter<String, Weight> converter = UnitsValueConverterFactory.getWeightConverter();
        double maxSI = robotConfigurationProvider.getRobotPayload().getMaximumPayload(unratedLimit).getIn(Weight.Unit.SI);
        String maxText = converter.fromModel(Weight.from(maxSI, Weight.Unit.SI));
        double max = Double.parseDouble(maxText);
        double min = allowNegative ? -max : 0;
        String message = "The payload mass must be between " + (allowNegative ? "-" + maxText : "0") + " and "
                + maxText + " " + converter.getUnit();
        return new AutoCorrectionValidator(min, max, message);
    }
}
