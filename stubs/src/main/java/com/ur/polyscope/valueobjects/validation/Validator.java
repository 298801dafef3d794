// Stand-in for the host application's value validator.
package com.ur.polyscope.valueobjects.validation;

public interface Validator<T> {

    ValidationResult<T> validate(T value);
}
