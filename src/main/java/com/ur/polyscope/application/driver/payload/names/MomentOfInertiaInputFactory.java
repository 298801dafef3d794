/*
 * Holds the inertia field names: the six independent entries, then three mirrored ones that repeat
 * Ixy, Ixz and Iyz.
 */
package com.ur.polyscope.application.driver.payload.names;

public class MomentOfInertiaInputFactory {
    public static final String[] INERTIA_FIELD_NAMES = {"inertiaIxx", "inertiaIyy", "inertiaIzz", "inertiaIxy", "inertiaIxz", "inertiaIyz"};
    public static final String[] DUPE_FIELD_NAMES = {"inertiaIyx", "inertiaIzx", "inertiaIzy"};
}
