/*
 * Declares the installation component that keeps the payload list and the default payload.
 * Payloads are added either blank or from values with a contributor, updated, found by name or
 * contributor, and removed, and one of them is chosen as the installation default.
 */
package com.ur.polyscope.payload;

import com.ur.polyscope.installation.InstallationComponent;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.common.PayloadComponent;
import com.ur.polyscope.payload.common.PayloadReferenceComponent;
import com.ur.reference.ReferenceHandlingStrategy;

import java.util.List;

/**
 * The installation component holding the installation's payloads and its default payload.
 */
public interface PayloadSettings extends InstallationComponent {
    ReferenceHandlingStrategy<String, InstallationPayloadComponent, PayloadReferenceComponent> getPayloadReferenceHandlingStrategy();

    /**
     * Takes no arguments. In the screen test, the first payload added this way is named Payload_1
     * and has zero mass.
     */
    InstallationPayloadComponent addPayload();

    InstallationPayloadComponent addPayload(String name, PayloadComponent payload, ContributorInfo contributorInfo,
                                            boolean customInertiaEnabled);

    InstallationPayloadComponent updatePayloadParameters(InstallationPayloadComponent updatedPayload);

    InstallationPayloadComponent getPayloadByName(String name);

    InstallationPayloadComponent getPayloadByContributionInfo(ContributorInfo contributorInfo);

    List<InstallationPayloadComponent> getAllPayloads();

    /**
     * Returns whether the payload was removed. The screen test sees false for the last
     * user-defined payload, and removing the default moves the default to a payload still in the
     * list.
     */
    boolean removePayload(InstallationPayloadComponent payload);

    boolean setAsInstallationDefaultPayload(InstallationPayloadComponent payload);

    InstallationPayloadComponent getInstallationDefaultPayload();

    PayloadComponent getActivePayload();
}
