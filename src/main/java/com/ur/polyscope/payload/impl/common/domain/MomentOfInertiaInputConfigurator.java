/*
 * Configures a moment-of-inertia entry field with validators from
 * MomentOfInertiaValidationFactory. Values outside ±133 are errors, while values outside ±1.5, or
 * with too many decimals, only raise warnings.
 */
package com.ur.polyscope.payload.impl.common.domain;

import com.ur.injection.HasKey;
import com.ur.polyscope.payload.InputViewConfigurator;
import com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory;
import com.ur.swing.InputView;
import com.ur.swing.validation.ValidationStrategy;

import javax.inject.Inject;

@HasKey("momentofinertia-input")
public class MomentOfInertiaInputConfigurator implements InputViewConfigurator {
    private final MomentOfInertiaValidationFactory validationFactory;

    @Inject
    public MomentOfInertiaInputConfigurator(MomentOfInertiaValidationFactory validationFactory) {
        this.validationFactory = validationFactory;
    }

    @Override
    public void configure(InputView entryField) {
        entryField.setErrorValidationStrategy(validationFactory.getInertiaLimitValidator());
        // The composite runs both warning checks, so a value can be flagged either for its size or
        // for its precision.
        entryField.setWarningValidationStrategy(new ValidationStrategy.Composite(validationFactory.getInertiaSuspiciousValidator(),
                validationFactory.getInertiaDecimalValidator()));
        entryField.setFormat(UnitsValueConverterFactory.getMomentOfInertiaConverter(true).getFormat());
    }
}
