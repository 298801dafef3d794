/*
 * Holds the name of the toggle that turns custom inertia on and off.
 */
package com.ur.polyscope.application.driver.payload.names;

public class PayloadInertiaView {
    public static final String USE_CUSTOM_INERTIA_NAME = "useCustomInertia";
}
