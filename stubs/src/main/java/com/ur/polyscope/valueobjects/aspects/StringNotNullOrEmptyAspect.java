// Stand-in for the host application's non-empty string argument aspect, called directly by the woven code.
package com.ur.polyscope.valueobjects.aspects;

import com.ur.polyscope.valueobjects.validation.StringNotNullOrEmpty;

import org.aspectj.lang.ProceedingJoinPoint;

public class StringNotNullOrEmptyAspect {

    private static final StringNotNullOrEmptyAspect INSTANCE = new StringNotNullOrEmptyAspect();

    public static StringNotNullOrEmptyAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Throws IllegalArgumentException when a String argument whose parameter is annotated
     * StringNotNullOrEmpty is null or empty, otherwise runs the advised method.
     */
    public Object aroundAnnotatedMethod(ProceedingJoinPoint joinPoint) {
        NotNullArgumentAspect.checkArguments(joinPoint, StringNotNullOrEmpty.class,
                argument -> argument != null && !argument.toString().isEmpty(), "must not be null or empty");
        return UncaughtExceptionAspect.proceed(joinPoint);
    }
}
