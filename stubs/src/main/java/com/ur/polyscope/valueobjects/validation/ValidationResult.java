// Stand-in for the host application's validation result.
package com.ur.polyscope.valueobjects.validation;

/**
 * The outcome of validating a value: whether it was valid, the nearest valid value, and the
 * message explaining why it was not.
 */
public interface ValidationResult<T> {

    boolean isValid();

    T validValue();

    String errorMessage();
}
