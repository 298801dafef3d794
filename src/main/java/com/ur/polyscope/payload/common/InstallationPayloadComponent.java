package com.ur.polyscope.payload.common;

import com.ur.lang.naming.NamedEntity;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.payload.PayloadObserver;
import com.ur.polyscope.payload.impl.urcapapi.PayloadContributorInfoImpl;
import com.ur.util.event.EventNotificationService;

import java.util.Objects;

/**
 * A named payload of the installation, with the contributor that added it. Payloads made by the
 * user carry the UNKNOWN contributor.
 */
public class InstallationPayloadComponent extends PayloadComponent implements NamedEntity {

    /**
     * The contributor of payloads made by the user rather than by a URCap.
     */
    public static final ContributorInfo UNKNOWN = new PayloadContributorInfoImpl("", "", "");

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
     * Renames the payload and tells the PayloadObserver listeners, so references to the old name
     * follow.
     */
    @Override
    public void setName(String newName) {
        final String oldName = this.name;
        if (Objects.equals(oldName, newName)) {
            return;
        }
        this.name = newName;
        EventNotificationService.notify(PayloadObserver.class, observer -> observer.nameChanged(this, oldName, newName));
    }

    public ContributorInfo getContributorInfo() {
        return contributorInfo;
    }

    @Override
    public boolean isUserDefined() {
        return UNKNOWN.equals(contributorInfo);
    }

    @Override
    public String asValue() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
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
        return 31 * super.hashCode() + Objects.hashCode(contributorInfo);
    }

    @Override
    public String toString() {
        return name;
    }
}
