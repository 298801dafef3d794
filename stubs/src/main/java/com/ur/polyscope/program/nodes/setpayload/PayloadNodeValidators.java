// Stand-in for the host's validators of Set payload node values.
package com.ur.polyscope.program.nodes.setpayload;

import com.ur.polyscope.valueobjects.validation.ValidationResult;
import com.ur.polyscope.valueobjects.validation.Validator;

import java.util.Locale;

import javax.inject.Singleton;

@Singleton
public class PayloadNodeValidators {

    private static final double MIN_TRANSITION_TIME_S = 0.0;
    private static final double MAX_TRANSITION_TIME_S = 100.0;

    /** Accepts a transition time in seconds within [0, 100]; an invalid one is clamped to that range. */
    public Validator<Double> getTransitionTimeValidator() {
        return new Validator<Double>() {
            @Override
            public ValidationResult<Double> validate(Double seconds) {
                boolean valid = seconds != null && seconds >= MIN_TRANSITION_TIME_S && seconds <= MAX_TRANSITION_TIME_S;
                double clamped = seconds == null || Double.isNaN(seconds) ? MIN_TRANSITION_TIME_S
                        : Math.max(MIN_TRANSITION_TIME_S, Math.min(MAX_TRANSITION_TIME_S, seconds));
                String message = valid ? null : String.format(Locale.ENGLISH,
                        "Transition time must be between %.2f and %.2f s", MIN_TRANSITION_TIME_S, MAX_TRANSITION_TIME_S);
                return new ValidationResult<Double>() {
                    @Override
                    public boolean isValid() {
                        return valid;
                    }

                    @Override
                    public Double validValue() {
                        return valid ? seconds : clamped;
                    }

                    @Override
                    public String errorMessage() {
                        return message;
                    }
                };
            }
        };
    }
}
