// Stand-in for the host application's non-empty string argument annotation.
package com.ur.polyscope.valueobjects.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The string argument must be neither null nor empty; StringNotNullOrEmptyAspect checks it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface StringNotNullOrEmpty {
}
