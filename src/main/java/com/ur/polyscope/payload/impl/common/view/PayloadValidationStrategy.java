/*
 * Checks a mass typed in the GUI against the robot's maximum payload, read fresh from the
 * configuration provider on each call via getMaximumPayload(false). Input is converted from
 * display units to a Weight and compared in SI. The error message converts the limit back into
 * display units.
 */
package com.ur.polyscope.payload.impl.common.view;

import com.ur.polyscope.payload.TextResource;
import com.ur.polyscope.robot.configuration.RobotConfigurationProvider;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory;
import com.ur.swing.units.ValueConverter;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.util.swing.HTML;

import javax.inject.Inject;

public class PayloadValidationStrategy implements ValidationStrategy {

    private final RobotConfigurationProvider robotConfigurationProvider;
    private final TextResource textResource;
    private final ValueConverter<String, Weight> weightConverter;

    @Inject
    public PayloadValidationStrategy(RobotConfigurationProvider robotConfigurationProvider, TextResource textResource) {
        this.robotConfigurationProvider = robotConfigurationProvider;
        this.textResource = textResource;
        this.weightConverter = UnitsValueConverterFactory.getWeightConverter();
    }

    @Override
    public boolean isValid(String uncheckedString) {
        // fromGui parses the text in the user's display unit; the comparison then happens in SI.
        Weight mass = weightConverter.fromGui(uncheckedString);
        Weight limit = Weight.from(robotConfigurationProvider.getRobotPayload().getMaximumPayload(false).asDouble(),
                Weight.Unit.SI);
        // The limit itself passes: with a 5 kg limit, an input equal to 5 kg is valid.
        return mass.getIn(Weight.Unit.SI) <= limit.asDouble();
    }

    @Override
    public String getErrorMessage(String uncheckedString) {
        Weight maxPayloadSoftLimitSI = Weight.from(robotConfigurationProvider.getRobotPayload().getMaximumPayload(false)
                .asDouble(), Weight.Unit.SI);
        // The SI limit is turned into display units as text, parsed back to a double and
        // reformatted with the converter's format, so the message shows the limit in the same unit
        // and format as the input.
        String maxPayloadConverted = weightConverter.getFormat()
                .format(Double.parseDouble(weightConverter.fromModel(maxPayloadSoftLimitSI)));
        String unit = weightConverter.getUnit();
        return HTML.html(HTML.p(HTML.fontSize("4", textResource.ratedpPayloadExceeded(maxPayloadConverted, unit))));
    }
}
