// Stand-in for the host application's not-null argument aspect, called directly by the woven code.
package com.ur.polyscope.valueobjects.aspects;

import com.ur.polyscope.valueobjects.validation.NotNull;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.function.Predicate;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;

public class NotNullArgumentAspect {

    private static final NotNullArgumentAspect INSTANCE = new NotNullArgumentAspect();

    public static NotNullArgumentAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Throws IllegalArgumentException when an argument whose parameter carries @NotNull is null,
     * otherwise runs the advised method.
     */
    public Object aroundAnnotatedMethod(ProceedingJoinPoint joinPoint) {
        checkArguments(joinPoint, NotNull.class, argument -> argument != null, "must not be null");
        return UncaughtExceptionAspect.proceed(joinPoint);
    }

    static void checkArguments(ProceedingJoinPoint joinPoint, Class<? extends Annotation> annotation,
                               Predicate<Object> isValid, String requirement) {
        Signature signature = joinPoint.getSignature();
        if (!(signature instanceof MethodSignature)) {
            return;
        }
        MethodSignature methodSignature = (MethodSignature) signature;
        Method method = methodSignature.getMethod();
        if (method == null) {
            return;
        }
        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        Object[] arguments = joinPoint.getArgs();
        String[] names = methodSignature.getParameterNames();
        for (int i = 0; i < parameterAnnotations.length && i < arguments.length; i++) {
            if (hasAnnotation(parameterAnnotations[i], annotation) && !isValid.test(arguments[i])) {
                String name = names != null && i < names.length ? names[i] : "#" + i;
                throw new IllegalArgumentException("Argument '" + name + "' of " + method.getName() + " "
                        + requirement);
            }
        }
    }

    private static boolean hasAnnotation(Annotation[] annotations, Class<? extends Annotation> type) {
        for (Annotation each : annotations) {
            if (type.isInstance(each)) {
                return true;
            }
        }
        return false;
    }
}
