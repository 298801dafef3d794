// Stand-in for the host's plug-in API: decides what replaces an invalid value.
package com.ur.urcap.api.domain.validation;

public interface ErrorHandler<T> {

    /** Accepts the value the validator suggests. */
    @SuppressWarnings("rawtypes")
    ErrorHandler AUTO_CORRECT = new ErrorHandler<Object>() {
        @Override
        public Object onError(Object illegalValue, Object validValue, String errorMessage) {
            return validValue;
        }
    };

    T onError(T illegalValue, T validValue, String errorMessage);
}
