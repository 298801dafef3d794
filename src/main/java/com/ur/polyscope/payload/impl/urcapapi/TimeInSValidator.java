package com.ur.polyscope.payload.impl.urcapapi;

import com.ur.polyscope.valueobjects.validation.ValidationResult;
import com.ur.polyscope.valueobjects.validation.Validator;
import com.ur.urcap.api.domain.validation.ErrorHandler;
import com.ur.urcap.api.domain.value.simple.SimpleValueFactory;
import com.ur.urcap.api.domain.value.simple.Time;

/**
 * Extended Time validator which alters received value to meet the bounds.
 * Values are validated and returned with unit [s].
 */
public class TimeInSValidator {

    // Amount of maximum recursive errorhandler calls
    private static final int MAX_RECURSIVE_ERROR_HANDLER_CALLS = 100;

    private final com.ur.polyscope.valueobjects.validation.Validator<Double> validator;
    private final SimpleValueFactory valueFactory;

    /**
     * Constructs new TimeInSValidator.
     * @param svf the SimpleValueFactory to use.
     * @param validator validator enforcing bounds on values in [s].
     */
    public TimeInSValidator(SimpleValueFactory svf,
                            Validator<Double> validator) {
        this.validator = validator;
        this.valueFactory = svf;
    }

    /**
     * Checks the validity of passed value and alters it with value expected by
     * validator.
     * @param uncheckedValue value to check for validity
     * @param errorHandler handler for invalid values.
     * @return result value, could be differ from passed value.
     */
    public Time getValidValue(Time uncheckedValue, ErrorHandler<Time> errorHandler) {
        // start with unchecked value
        Time resultValue = uncheckedValue;
        ValidationResult<Double> validationResult =
                validator.validate(asValidatorValue(resultValue));
        if (!validationResult.isValid()) {
            // if there is an error handler, allow it to alter resultValue
            if (errorHandler != null) {
                // The handler restarts from the original value and may be asked several times
                // until it returns a valid one.
                resultValue = handleError(uncheckedValue, errorHandler);
            }
            else {
                // if there is no ErrorHandler just get valid value from
                // validator
                resultValue = asUnitValue(validationResult.validValue());
            }
        }
        return resultValue;
    }

    /**
     * Performs error handler recursive handling until no error detected.
     *
     * @param value              to check for validity
     * @param errorHandler       handler for invalid values.
     * @return result value, could be differ from passed value.
     */
    private Time handleError(Time value,
                              ErrorHandler<Time> errorHandler) {
        boolean isValid = false;
        Time validValue = value;
        // Bounds the handler loop so a handler that keeps returning invalid values cannot spin
        // forever; at most 100 validations are made.
        for (int triedTimes = 0; triedTimes < MAX_RECURSIVE_ERROR_HANDLER_CALLS; triedTimes++) {
            ValidationResult<Double> validationResult =
                    validator.validate(asValidatorValue(validValue));
            if (validationResult.isValid()) {
                // value is valid, stop analyze
                isValid = true;
                break;
            }
            // value invalid, notify error handler about error
            Time validatorValue = asUnitValue(validationResult.validValue());
            // Each round validates whatever the handler returned last, so the handler may correct
            // the value step by step.
            validValue =
                    errorHandler.onError(validValue, validatorValue,
                            validationResult.errorMessage());
        }
        // Reached only when all 100 attempts produced invalid values; the last handler result is
        // never returned unvalidated.
        if (!isValid) {
            // something wrong, validation failed
            throw new IllegalStateException(
                    "Too many recursive calls to error handler without valid value returned!");
        }
        return validValue;
    }

    /**
     * Util function to unwrap Time to Double.
     *
     * @param value wrapped Time value
     * @return Double with [s] unit
     */
    protected Double asValidatorValue(Time value) {
        // The validator works on plain seconds, e.g. 500 ms is checked as 0.5.
        return value.getAs(Time.Unit.S);
    }

    /**
     * Util function to wrap double to Time value in [s].
     * @param value double value to wrap
     * @return Time representation of double value
     */
    protected Time asUnitValue(Double value) {
        // Suggested values from the validator are in seconds, so they are wrapped with unit S.
        return valueFactory.createTime(value, Time.Unit.S);
    }
}
