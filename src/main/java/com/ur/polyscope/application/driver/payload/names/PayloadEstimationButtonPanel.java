package com.ur.polyscope.application.driver.payload.names;

/**
 * Component names of the payload estimation button panel.
 */
public final class PayloadEstimationButtonPanel {

    public static final String PAYLOAD_ESTIMATION = "payloadEstimationButton";

    private PayloadEstimationButtonPanel() {
    }
}
