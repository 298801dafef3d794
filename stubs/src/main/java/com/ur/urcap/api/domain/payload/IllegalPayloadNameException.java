// Stand-in for the host's plug-in API: the API's exception for an illegal payload value.
package com.ur.urcap.api.domain.payload;

public class IllegalPayloadNameException extends IllegalArgumentException {

    public IllegalPayloadNameException(String message) {
        super(message);
    }
}
