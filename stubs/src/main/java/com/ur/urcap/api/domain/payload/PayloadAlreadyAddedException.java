// Stand-in for the host's plug-in API: the API's exception for a payload key.
package com.ur.urcap.api.domain.payload;

public class PayloadAlreadyAddedException extends RuntimeException {

    public PayloadAlreadyAddedException(String message) {
        super(message);
    }
}
