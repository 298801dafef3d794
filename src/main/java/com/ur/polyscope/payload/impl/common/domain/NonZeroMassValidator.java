/*
 * Warning check that passes only masses above zero; text that does not parse falls back to 0 and
 * so fails.
 */
package com.ur.polyscope.payload.impl.common.domain;

import com.google.inject.Inject;
import com.ur.lang.PrimitiveUtils;
import com.ur.swing.validation.ValidationStrategy;

import javax.inject.Singleton;

public class NonZeroMassValidator implements ValidationStrategy {

    @Inject
    @Singleton
    public NonZeroMassValidator() {
    }

    @Override
    public boolean isValid(String s) {
        double mass = PrimitiveUtils.parseDouble(s, 0);
        return mass > 0;
    }

    @Override
    public String getErrorMessage(String s) {
        return null;// no message, only a non-blocking warning
    }
}
