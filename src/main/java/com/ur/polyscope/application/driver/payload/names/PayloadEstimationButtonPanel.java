/*
 * Holds the name string of the payload estimation button.
 */
package com.ur.polyscope.application.driver.payload.names;

public class PayloadEstimationButtonPanel {
    public static final String PAYLOAD_ESTIMATION = "payloadEstimationButton";
}
