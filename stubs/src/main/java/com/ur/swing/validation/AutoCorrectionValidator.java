// Stand-in for the host application's numeric range validator.
package com.ur.swing.validation;

/**
 * Accepts numeric text inside an inclusive range; text that is not a number is rejected.
 */
public class AutoCorrectionValidator implements ValidationStrategy {

    private final double min;
    private final double max;
    private final String message;

    public AutoCorrectionValidator(double min, double max, String message) {
        this.min = min;
        this.max = max;
        this.message = message;
    }

    @Override
    public boolean isValid(String text) {
        try {
            double value = Double.parseDouble(text.trim());
            return value >= min && value <= max;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public String getErrorMessage(String text) {
        return message;
    }
}
