/*
 * Creates the validators for moment-of-inertia input: a hard range, a narrower range for
 * suspicious values, and a decimal-places limit.
 */
package com.ur.polyscope.payload.impl.common.domain;

import com.ur.polyscope.payload.internal.resources.TextResource;
import com.ur.swing.validation.ValidationFactory;
import com.ur.swing.validation.ValidationStrategy;

import javax.inject.Inject;

/**
 * Creates validators for moment of inertia input.
 */
public class MomentOfInertiaValidationFactory {

    // Precision rules for data entry
    public static final int INERTIA_PRECISION = 6;

    private final TextResource translations;

    @Inject
    public MomentOfInertiaValidationFactory(TextResource translations){
        this.translations = translations;
    }

    /**
     * The ±133 bound is a fixed number and, unlike the cog limit, is not converted to the current
     * unit.
     */
    public ValidationStrategy getInertiaLimitValidator() {
        return ValidationFactory.getRangeValidator(-133.0, 133.0, this.translations.inertiaTermOutOfRange());
    }

    /**
     * A magnitude between 1.5 and 133 passes the error check but fails this one; for example, 2.0
     * gets only a warning.
     */
    public ValidationStrategy getInertiaSuspiciousValidator() {
        return ValidationFactory.getRangeValidator(-1.5, 1.5, this.translations.inertiaTermProbablyWrong());
    }

    public ValidationStrategy getInertiaDecimalValidator() {
        return ValidationFactory.getDecimalPlacesValidator(INERTIA_PRECISION);
    }
}
