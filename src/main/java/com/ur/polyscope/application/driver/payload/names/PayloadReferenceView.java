/*
 * Holds the name strings of a set-active-payload button and a payload warning label.
 */
package com.ur.polyscope.application.driver.payload.names;

public class PayloadReferenceView {
    public static final String SET_ACTIVE_PAYLOAD = "payloadSetActivePayloadButton";
    public static final String PAYLOAD_WARNING_LABEL = "payloadWarningLabel";
}
