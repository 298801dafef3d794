package com.ur.polyscope.application.driver.payload.names;

/**
 * Component names of the payload views, so UI drivers can find the widgets.
 */
public final class PayloadReferenceView {

    public static final String SET_ACTIVE_PAYLOAD = "payloadSetActivePayloadButton";
    public static final String PAYLOAD_WARNING_LABEL = "payloadWarningLabel";

    private PayloadReferenceView() {
    }
}
