/*
 * Sets up a cog distance entry field. The range check from CogDistanceValidatorFactory is the
 * error rule, a decimal-places check is the warning rule, and the number format comes from the
 * current length converter.
 */
package com.ur.polyscope.payload.impl.common.domain;

import com.ur.injection.HasKey;
import com.ur.polyscope.payload.InputViewConfigurator;
import com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory;
import com.ur.swing.InputView;
import com.ur.swing.validation.ValidationFactory;
import com.ur.swing.validation.ValidationStrategy;

import javax.inject.Inject;

@HasKey("cog-input")
public class CogDistanceInputConfigurator implements InputViewConfigurator {
    private final CogDistanceValidatorFactory cogRangeValidatorFactory;

    @Inject
    public CogDistanceInputConfigurator(CogDistanceValidatorFactory cogRangeValidatorFactory) {
        this.cogRangeValidatorFactory = cogRangeValidatorFactory;
    }

    @Override
    public void configure(InputView entryField) {
        // Errors and warnings are set apart: a value outside the range is an error, while too many
        // decimals only raises a warning.
        entryField.setErrorValidationStrategy(cogRangeValidatorFactory.getRangeValidator());
        entryField.setWarningValidationStrategy(getDecimalValidator());
        entryField.setFormat(UnitsValueConverterFactory.getLengthConverter().getFormat());
    }

    /**
     * US units allow 4 decimal places, SI units 2.
     */
    private ValidationStrategy getDecimalValidator() {
        // The unit type is read only when the field is configured, so a field configured before a
        // unit change keeps its old precision.
        if (UnitsValueConverterFactory.getUnitType().isUS()) {
            return ValidationFactory.getDecimalPlacesValidator(4);
        }
        return ValidationFactory.getDecimalPlacesValidator(2);
    }
}
