// Stand-in for the host application's feature toggles (host settings as system properties).
package com.ur.lang.featuretoggle;

public final class FeatureToggle {

    private static final String PROPERTY_PREFIX = "featuretoggle.";

    private FeatureToggle() {
    }

    /**
     * A feature is on when the system property "featuretoggle.&lt;name&gt;" is "true"; off by
     * default.
     */
    public static boolean isActive(String name) {
        return Boolean.getBoolean(PROPERTY_PREFIX + name);
    }
}
