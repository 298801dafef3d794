// Stand-in for the host application's uncaught-exception aspect, called directly by the woven code.
package com.ur.polyscope.valueobjects.aspects;

import java.lang.reflect.UndeclaredThrowableException;

import org.aspectj.lang.ProceedingJoinPoint;

public class UncaughtExceptionAspect {

    private static final UncaughtExceptionAspect INSTANCE = new UncaughtExceptionAspect();

    public static UncaughtExceptionAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Runs the advised method; runtime exceptions and errors pass through unchanged.
     */
    public Object aroundMethod(ProceedingJoinPoint joinPoint) {
        return proceed(joinPoint);
    }

    static Object proceed(ProceedingJoinPoint joinPoint) {
        try {
            return joinPoint.proceed();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new UndeclaredThrowableException(t);
        }
    }
}
