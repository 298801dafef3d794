package com.ur.polyscope.payload;

import com.ur.lang.resources.Key;
import com.ur.swing.i18n.LocalizationResource;

import org.osgi.annotation.versioning.ProviderType;

/**
 * Texts of the payload API bundle (i18n/polyscope-payload-api_translation).
 */
@ProviderType
public interface TextResource extends LocalizationResource {

    @Key("payloadAndCogWarning")
    String payloadAndCogWarning();

    @Key("payloadHasErrorInInstallation")
    String payloadHasErrorInInstallation();

    /**
     * @param value replaces the {value} token
     * @param units replaces the {units} token
     */
    @Key("ratedpPayloadExceeded")
    String ratedpPayloadExceeded(String value, String units);

    /**
     * Shown while the mass is zero but a centre of gravity is set; it outranks the other payload
     * warnings.
     */
    @Key("rememberPayloadWarning")
    String rememberPayloadWarning();

    @Key("payloadCogComboAffectPerformanceWarning")
    String payloadCogComboAffectPerformanceWarning();
}
