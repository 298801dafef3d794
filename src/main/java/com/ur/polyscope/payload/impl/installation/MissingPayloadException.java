package com.ur.polyscope.payload.impl.installation;

/**
 * Thrown when a saved installation holds no payload; the installation is then refused.
 */
public class MissingPayloadException extends RuntimeException {
    public MissingPayloadException(String message) {
        super(message);
    }
}
