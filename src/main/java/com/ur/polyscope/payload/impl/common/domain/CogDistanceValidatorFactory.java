/*
 * Builds the error validator for cog distance fields from a fixed 10 m limit, expressed in the
 * current length unit and paired with a translated message.
 */
package com.ur.polyscope.payload.impl.common.domain;

import com.ur.polyscope.payload.internal.resources.TextResource;
import com.ur.polyscope.valueobjects.Length;
import com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory;
import com.ur.swing.validation.ValidationFactory;
import com.ur.swing.validation.ValidationStrategy;

import javax.inject.Inject;

public class CogDistanceValidatorFactory {
    private final TextResource translations;

    @Inject
    public CogDistanceValidatorFactory(TextResource translations) {
        this.translations = translations;
    }

    public ValidationStrategy getRangeValidator() {
        // The limit is taken from the converter's display text, so the bounds in the check match
        // the text shown in the message.
        String limitText = UnitsValueConverterFactory.getLengthConverter().fromModel(Length.from(10.0, Length.Unit.M));
        double limit = Double.parseDouble(limitText);
        String unit = UnitsValueConverterFactory.getLengthConverter().getUnit();
        // The message template gets three arguments in order: the lower bound text, the upper
        // bound text and the unit.
        return ValidationFactory.getRangeValidator(-limit, limit, String.format(translations.cogDistanceError(), "-"+limitText, limitText, unit));
    }
}
