/*
 * Sets up the transition-time input field. A value above the maximum is set as an error, and more
 * than two decimal places only as a warning. It also applies the time converter's format and the
 * positive-number mode. The limit constants are package-private and also drive
 * PayloadValidationRulesImpl's range check, message and getters, so changing them moves both the
 * field and the rule.
 */
package com.ur.polyscope.payload.impl.common.domain;

import com.ur.polyscope.payload.InputViewConfigurator;
import com.ur.polyscope.payload.internal.resources.TextResource;
import com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory;
import com.ur.swing.InputView;
import com.ur.swing.number.Mode;
import com.ur.swing.validation.ValidationFactory;
import com.ur.swing.validation.ValidationStrategy;

import javax.inject.Inject;

public class TransitionTimeInputConfigurator implements InputViewConfigurator {

    static final double TRANSITION_TIME_MAX_VALUE = 100.0;
    static final double TRANSITION_TIME_MIN_VALUE = 0.0;

    private final TextResource textResource;

    @Inject
    public TransitionTimeInputConfigurator(TextResource textResource) {
        this.textResource = textResource;
    }

    @Override
    public void configure(final InputView entryField) {
        // The only error validator is for the upper bound; the minimum constant is not passed to
        // any validator here.
        final MaxValueDoubleValidator maxValueDoubleValidator = new MaxValueDoubleValidator(TRANSITION_TIME_MAX_VALUE, textResource);
        final ValidationStrategy.Composite errorValidationStrategy = new ValidationStrategy.Composite(maxValueDoubleValidator);

        entryField.setErrorValidationStrategy(errorValidationStrategy);

        final ValidationStrategy.Composite warningValidationStrategy = new ValidationStrategy.Composite(
                ValidationFactory.getDecimalPlacesValidator(2)
        );
        entryField.setWarningValidationStrategy(warningValidationStrategy);

        entryField.setFormat(UnitsValueConverterFactory.getTimeConverter(true).getFormat());
        entryField.setMode(Mode.PositiveNumbers);
    }
}
