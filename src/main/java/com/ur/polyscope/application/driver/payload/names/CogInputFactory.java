/*
 * Holds the names of the three centre-of-gravity fields, in x, y, z order.
 */
package com.ur.polyscope.application.driver.payload.names;

public class CogInputFactory {
    public static final String[] COG_FIELD_NAMES = {"cogX", "cogY", "cogZ"};
}
