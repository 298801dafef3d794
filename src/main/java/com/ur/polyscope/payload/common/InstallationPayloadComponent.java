package com.ur.polyscope.payload.common;

import com.ur.lang.naming.NamedEntity;
import com.ur.lang.naming.NamingService;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.payload.impl.urcapapi.PayloadContributorInfoImpl;

import java.util.Objects;

/**
 * A named payload of the installation, with the contributor that added it. Payloads made by the
 * user carry the UNKNOWN contributor.
 */
public class InstallationPayloadComponent extends PayloadComponent implements NamedEntity {

    /**
     * The contributor of payloads made by the user rather than by another plug-in.
     */
    public static final ContributorInfo UNKNOWN = new PayloadContributorInfoImpl("", "", "");

    /**
     * Not final: the name changes on rename, which is why hashCode leaves it out.
     */
    private String name;
    private final ContributorInfo contributorInfo;

    /**
     * A user-defined payload with zero mass, centre of gravity and inertia.
     */
    public InstallationPayloadComponent(String name) {
        this(name, ZERO_PAYLOAD, UNKNOWN, false);
    }

    /**
     * An unnamed user-defined payload with the given values.
     */
    public InstallationPayloadComponent(PayloadComponent payload) {
        // Keeps the given payload's custom-inertia flag; the name starts empty.
        this("", payload, UNKNOWN, payload.isCustomInertiaEnabled());
    }

    public InstallationPayloadComponent(String name, PayloadComponent payload, ContributorInfo contributorInfo,
                                        boolean customInertiaEnabled) {
        super(payload, customInertiaEnabled);
        this.name = name;
        this.contributorInfo = contributorInfo;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Renames the payload. A payload of the installation (registered with the naming service) is
     * renamed through the naming service, so its NamingStrategy (InstallationPayloadNamingStrategy)
     * makes the name valid and unique and tells the PayloadObserver listeners once; the strategy's
     * own call back here, and any payload not registered, just takes the name.
     */
    @Override
    public void setName(String newName) {
        if (!NamingService.renameThroughService(this, newName)) {
            this.name = newName;
        }
    }

    public ContributorInfo getContributorInfo() {
        return contributorInfo;
    }

    @Override
    public boolean isUserDefined() {
        // Compared with equals, so any contributor info equal to UNKNOWN counts as user-defined,
        // not just this constant.
        return UNKNOWN.equals(contributorInfo);
    }

    @Override
    public String asValue() {
        // The name, not the mass text PayloadComponent returns; it is the key a
        // PayloadReferenceComponent resolves.
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Both sides must be installation payloads with equal values, including the custom-inertia
        // flag, before name and contributor are compared.
        if (!(o instanceof InstallationPayloadComponent) || !super.equals(o)) {
            return false;
        }
        InstallationPayloadComponent that = (InstallationPayloadComponent) o;
        return Objects.equals(name, that.name) && Objects.equals(contributorInfo, that.contributorInfo);
    }

    /**
     * Leaves out the name, which can change while the payload is held in a collection.
     */
    @Override
    public int hashCode() {
        // Objects that are equal also have equal names, so leaving the name out still keeps
        // hashCode consistent with equals.
        return 31 * super.hashCode() + Objects.hashCode(contributorInfo);
    }

    @Override
    public String toString() {
        return name;
    }
}
