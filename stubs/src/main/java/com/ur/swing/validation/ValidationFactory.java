// Stand-in for the host application's factory of common validation rules.
package com.ur.swing.validation;

import java.math.BigDecimal;

public final class ValidationFactory {

    private ValidationFactory() {
    }

    /**
     * Numeric text between min and max, both inclusive.
     */
    public static ValidationStrategy getRangeValidator(double min, double max, String errorMessage) {
        return new AutoCorrectionValidator(min, max, errorMessage);
    }

    /**
     * Numeric text with at most the given number of significant decimals. Text that is not a
     * number is left to the other rules.
     */
    public static ValidationStrategy getDecimalPlacesValidator(final int decimalPlaces) {
        return new ValidationStrategy() {
            @Override
            public boolean isValid(String text) {
                try {
                    return new BigDecimal(text.trim()).stripTrailingZeros().scale() <= decimalPlaces;
                } catch (RuntimeException e) {
                    return true;
                }
            }

            @Override
            public String getErrorMessage(String text) {
                return "At most " + decimalPlaces + " decimal places are used";
            }
        };
    }
}
