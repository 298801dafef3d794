/*
 * Validation strategy that accepts text whose numeric value is at most a fixed maximum, and
 * reports a translated message naming that maximum.
 */
package com.ur.polyscope.payload.impl.common.domain;

import com.ur.lang.PrimitiveUtils;
import com.ur.polyscope.payload.internal.resources.TextResource;
import com.ur.swing.validation.ValidationStrategy;

public class MaxValueDoubleValidator implements ValidationStrategy {

    private final TextResource textResource;
    private final double maxValue;

    public MaxValueDoubleValidator(double maxValue, TextResource textResource) {
        this.maxValue = maxValue;
        this.textResource = textResource;
    }

    @Override
    public boolean isValid(String stringValue) {
        // With the fallback 0d, text that does not parse counts as 0.
        final double value = PrimitiveUtils.parseDouble(stringValue, 0d);
        // The bound is inclusive: a value equal to maxValue passes.
        return (value <= maxValue);
    }

    @Override
    public String getErrorMessage(String s) {
        return textResource.maximumDoubleValue(maxValue);
    }
}
