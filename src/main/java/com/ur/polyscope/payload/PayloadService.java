/*
 * Declares payload operations on the installation: adding a named payload with mass, centre of
 * gravity, optional inertia and its contributor; removing a payload directly or as a delayed one;
 * looking payloads up by name or contributor; and reading or setting the installation default and
 * the active payload.
 */
package com.ur.polyscope.payload;

import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.common.PayloadComponent;
import com.ur.polyscope.valueobjects.Weight;

import java.util.List;

import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

/**
 * Payload operations on the installation that is under way.
 */
public interface PayloadService {
    InstallationPayloadComponent addPayload(String name, Weight mass, Vector3d centerOfGravity, Matrix3d inertia,
                                            ContributorInfo contributorInfo);

    InstallationPayloadComponent addPayload(String name, Weight mass, Vector3d centerOfGravity,
                                            ContributorInfo contributorInfo);

    boolean removePayload(InstallationPayloadComponent payload);

    boolean removeDelayedPayload(InstallationPayloadComponent payload);

    InstallationPayloadComponent getPayloadByContributorInfo(ContributorInfo contributorInfo);

    InstallationPayloadComponent getDelayedPayloadByContributorInfo(ContributorInfo contributorInfo);

    void setInstallationDefaultPayload(InstallationPayloadComponent payload);

    InstallationPayloadComponent getInstallationDefaultPayload();

    PayloadComponent getActivePayload();

    /**
     * PayloadReferenceComponent resolves its key here on every use, and a null result makes that
     * reference undefined.
     */
    InstallationPayloadComponent getPayloadByName(String name);

    List<InstallationPayloadComponent> getAllPayloads();
}
