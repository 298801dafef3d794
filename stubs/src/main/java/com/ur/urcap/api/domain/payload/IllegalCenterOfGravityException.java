// Stand-in for the host's plug-in API: the API's exception for an illegal payload value.
package com.ur.urcap.api.domain.payload;

public class IllegalCenterOfGravityException extends IllegalArgumentException {

    public IllegalCenterOfGravityException(String message) {
        super(message);
    }
}
