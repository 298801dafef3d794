/*
 * Configures a payload mass entry field. A PayloadValidator from the provider decides errors,
 * while a composite of a three-decimal check and NonZeroMassValidator gives warnings. The field
 * uses the weight converter's format and positive-number mode.
 */
package com.ur.polyscope.payload.impl.common.domain;

import com.ur.injection.HasKey;
import com.ur.polyscope.payload.InputViewConfigurator;
import com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory;
import com.ur.swing.InputView;
import com.ur.swing.number.Mode;
import com.ur.swing.validation.PayloadValidation;
import com.ur.swing.validation.ValidationFactory;
import com.ur.swing.validation.ValidationStrategy;

import javax.inject.Inject;
import javax.inject.Provider;

@HasKey("mass-input")
public class MassInputConfigurator implements InputViewConfigurator {

    private final Provider<PayloadValidation> payloadValidationProvider;
    private final NonZeroMassValidator nonZeroMassValidator;

    @Inject
    public MassInputConfigurator(Provider<PayloadValidation> payloadValidationProvider,
                                 NonZeroMassValidator nonZeroMassValidator) {
        this.payloadValidationProvider = payloadValidationProvider;
        this.nonZeroMassValidator = nonZeroMassValidator;
    }

    @Override
    public void configure(InputView entryField) {
        // PayloadValidation is obtained from the provider at each configure call; the meaning of
        // the two flags is set by getPayloadValidator.
        entryField.setErrorValidationStrategy(payloadValidationProvider.get().getPayloadValidator(true, false));

        // Zero mass is only a warning here, so a zero entry is flagged but not rejected.
        ValidationStrategy.Composite warningValidationStrategy = new ValidationStrategy.Composite(ValidationFactory.getDecimalPlacesValidator(3), nonZeroMassValidator);

        entryField.setWarningValidationStrategy(warningValidationStrategy);
        entryField.setFormat(UnitsValueConverterFactory.getWeightConverter().getFormat());
        entryField.setMode(Mode.PositiveNumbers);
    }
}
