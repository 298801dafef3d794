/*
 * Holds the name of the combo box that lists the installation's payloads.
 */
package com.ur.polyscope.application.driver.payload.names;

public class PayloadsListCreator {
    public static final String AVAILABLE_PAYLOADS = "availablePayloads";
}
