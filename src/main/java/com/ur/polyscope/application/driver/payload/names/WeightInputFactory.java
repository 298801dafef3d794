/*
 * Holds the name of the text field that holds the payload mass.
 */
package com.ur.polyscope.application.driver.payload.names;

public class WeightInputFactory {
    public static final String WEIGHT_FIELD_NAME = "weightField";
}
