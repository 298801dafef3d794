/*
 * Holds the name string of the payload menu button.
 */
package com.ur.polyscope.application.driver.payload.names;

public class InstallationPayloadMenuExtension {
    public static final String PAYLOAD_BUTTON_NAME = "payloadButton";
}
