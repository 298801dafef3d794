/*
 * Keeps the installation's payloads, checks them in and out of the naming service, and tracks
 * which one is the installation default. Every payload added has its inertia replaced by a water
 * sphere of the same mass unless custom inertia is enabled, and the first payload added to an
 * empty list becomes the default. Adding, removing and changing the default notify PayloadObserver
 * or PayloadModificationObserver listeners. Removal refuses to drop the last payload with the
 * UNKNOWN contributor or the last payload overall, and picks a new default when the current one is
 * removed. The default payload's script is written into the program preamble, and getActivePayload
 * maps the controller's reported parameters back to a stored payload when one matches.
 */
package com.ur.polyscope.payload.impl;

import com.google.common.collect.ImmutableList;
import com.ur.lang.EqualsUtil;
import com.ur.lang.naming.NamingService;
import com.ur.polyscope.installation.InstallationChangedEvent;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.payload.PayloadModificationObserver;
import com.ur.polyscope.payload.PayloadObserver;
import com.ur.polyscope.payload.PayloadSettings;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.common.PayloadComponent;
import com.ur.polyscope.payload.common.PayloadReferenceComponent;
import com.ur.polyscope.payload.impl.common.domain.SphereOfWaterInertia;
import com.ur.polyscope.payload.impl.installation.PayloadReferenceHandlingStrategy;
import com.ur.polyscope.scriptwriter.ScriptGeneratorLookup;
import com.ur.polyscope.scriptwriter.ScriptWriter;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.reference.ReferenceHandlingStrategy;
import com.ur.util.event.EventNotificationService;
import com.ur.util.logging.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

public class PayloadSettingsImpl implements PayloadSettings {

	private final NamingService namingService;
    /**
     * Shared by every lookup, add and removal; getAllPayloads also sorts it in place, so its order
     * is insertion order only until the first sort.
     */
    private final List<InstallationPayloadComponent> allPayloads = Collections.synchronizedList(new ArrayList<InstallationPayloadComponent>());
	private final ActivePayloadParameters activePayloadParameters;
	private final PayloadReferenceHandlingStrategy payloadReferenceHandlingStrategy;
    /**
     * Null until the first payload is added, since only addPayload on an empty list, update and
     * removal set it.
     */
    private InstallationPayloadComponent defaultInstallationPayload;

    @Inject
    public PayloadSettingsImpl(
            final NamingService namingService,
            final ActivePayloadParameters activePayloadParameters,
            final PayloadReferenceHandlingStrategy payloadReferenceHandlingStrategy) {
        this.namingService = namingService;
        this.activePayloadParameters = activePayloadParameters;
        this.payloadReferenceHandlingStrategy = payloadReferenceHandlingStrategy;
	}

	@Override
	public ReferenceHandlingStrategy<String, InstallationPayloadComponent, PayloadReferenceComponent> getPayloadReferenceHandlingStrategy() {
		return this.payloadReferenceHandlingStrategy;
	}

    @Override
    public InstallationPayloadComponent addPayload() {
        // The naming service derives a name not already registered from the base "Payload".
        final String name = namingService.makeUniqueName(InstallationPayloadComponent.class, "Payload");
        return addPayload(name, PayloadComponent.ZERO_PAYLOAD, InstallationPayloadComponent.UNKNOWN, false);
    }

    public InstallationPayloadComponent addPayload(final String name) {
        return addPayload(name, PayloadComponent.ZERO_PAYLOAD, InstallationPayloadComponent.UNKNOWN, false);
    }

    public InstallationPayloadComponent addPayload(final String name, final PayloadComponent basicPayload) {
        return addPayload(name, basicPayload, InstallationPayloadComponent.UNKNOWN, false);
    }

    public InstallationPayloadComponent addPayload(final String name, final PayloadComponent basicPayload, final ContributorInfo contributorInfo) {
        return addPayload(name, basicPayload, contributorInfo, false);
    }

	@Override
    public InstallationPayloadComponent addPayload(final String name, final PayloadComponent basicPayload, final ContributorInfo contributorInfo, final boolean customInertiaEnabled) {
        // Read before the add, because afterwards the list is never empty and the new payload
        // could not be detected as the first one.
        boolean setDefaultPayload = allPayloads.isEmpty();
        final InstallationPayloadComponent payload = getInstallationPayloadComponent(name, basicPayload, contributorInfo, customInertiaEnabled);
        this.namingService.registerNamedEntity(payload);
        addPayloadAndNotify(payload);

        if(setDefaultPayload){
            setAsInstallationDefaultPayload(payload);
        }

        return payload;
    }

    /**
     * Builds a fresh component from the given mass and centre of gravity; with
     * customInertiaEnabled false the supplied inertia matrix is discarded and recomputed from the
     * mass alone, e.g. a basic payload carrying its own matrix still ends up with the
     * sphere-of-water matrix.
     */
    private InstallationPayloadComponent getInstallationPayloadComponent(String name, PayloadComponent basicPayload, ContributorInfo contributorInfo, boolean customInertiaEnabled) {
        final Weight weight = basicPayload.getMass();
        Vector3d cog = basicPayload.getCenterOfGravity();
        Matrix3d inertia = basicPayload.getInertiaMatrix();

        if (!customInertiaEnabled) {
            inertia = SphereOfWaterInertia.getInertiaMatrix(weight.asDouble());
        }
        return new InstallationPayloadComponent(name, new PayloadComponent(weight, cog, inertia), contributorInfo, customInertiaEnabled);
    }

    @InstallationChangedEvent
    private boolean addPayloadAndNotify(InstallationPayloadComponent payload) {
        // List.add on the backing ArrayList returns true, so observers hear of every add that
        // reaches this point.
        boolean isAdded = allPayloads.add(payload);

        if (isAdded) {
            EventNotificationService.notify(PayloadObserver.class, observer -> observer.added(payload));
        }

        return isAdded;
    }

    @Override
    @InstallationChangedEvent
    public InstallationPayloadComponent updatePayloadParameters(final InstallationPayloadComponent updatedPayloadConfiguration) {
        // Matching is by name, so the update replaces whichever stored payload shares the updated
        // payload's name.
        final InstallationPayloadComponent existingPayloadConfiguration = getPayloadByName(updatedPayloadConfiguration.getName());

        namingService.deregisterNamedEntity(existingPayloadConfiguration);
        namingService.registerNamedEntity(updatedPayloadConfiguration);
        // Remove then add moves the updated entry to the end of the list; only getAllPayloads
        // restores name order.
        allPayloads.remove(existingPayloadConfiguration);
        allPayloads.add(updatedPayloadConfiguration);

        // Keeps the default pointing at the replacement, not at the object just taken out of the
        // list.
        if (EqualsUtil.equals(defaultInstallationPayload, existingPayloadConfiguration)) {
            defaultInstallationPayload = updatedPayloadConfiguration;
        }

        EventNotificationService.notify(PayloadModificationObserver.class, observer-> observer.modified(updatedPayloadConfiguration));

        return updatedPayloadConfiguration;
    }

	@Override
    public InstallationPayloadComponent getPayloadByName(final String name) {
        // Linear scan returning the first match, or null when no payload has that name.
        for (InstallationPayloadComponent each : allPayloads) {
            if (EqualsUtil.equals(name, each.getName())) {
                return each;
            }
        }
        return null;
    }

	@Override
    public InstallationPayloadComponent getPayloadByContributionInfo(
            final ContributorInfo contributorInfo) {
        for (InstallationPayloadComponent each : allPayloads) {
            if (EqualsUtil.equals(contributorInfo, each.getContributorInfo())) {
                return each;
            }
        }
        return null;
    }

	@Override
    public List<InstallationPayloadComponent> getAllPayloads() {
        // String.compareTo is case-sensitive, so for example "Payload2" sorts before "payload1".
        Collections.sort(allPayloads, new PayloadComparator());
        return ImmutableList.copyOf(allPayloads);
    }

    public List<InstallationPayloadComponent> getPayloadsByContributorInfo(final ContributorInfo contributorInfo) {
        List<InstallationPayloadComponent> payloads = new ArrayList<>();

        for (InstallationPayloadComponent payload :
                allPayloads) {
            // equals is called on the argument, so a null contributorInfo throws
            // NullPointerException.
            if (contributorInfo.equals(payload.getContributorInfo())) {
                payloads.add(payload);
            }
        }
        return payloads;
    }

    @Override
    @InstallationChangedEvent
	public boolean removePayload(final InstallationPayloadComponent payload) {
        // Example: with one UNKNOWN-contributor payload and one contributed payload, removing the
        // UNKNOWN one is refused; with two UNKNOWN ones it passes this check.
        if (payload.getContributorInfo().equals(InstallationPayloadComponent.UNKNOWN) && getPayloadsByContributorInfo(InstallationPayloadComponent.UNKNOWN).size() <= 1) {
            Log.error("Cannot remove payload, it's the only user defined one");
            return false;
        }

        // Even a contributed payload cannot be removed when it is the last one in the list.
        if (allPayloads.size() <= 1) {
            Log.error("Cannot remove payload, it's the only one defined");
            return false;
        }

        namingService.deregisterNamedEntity(payload);
        boolean isRemoved = allPayloads.remove(payload);

        if (isRemoved) {
            // Runs only after the removal, so the replacement default is chosen among the
            // remaining payloads.
            setNewDefaultPayload(payload);
            EventNotificationService.notify(PayloadObserver.class, observer -> observer.removed(payload));
        }

        return isRemoved;
    }

    private void setNewDefaultPayload(InstallationPayloadComponent payload) {
        if (EqualsUtil.equals(payload, getInstallationDefaultPayload())) {
            // The new default is the first remaining entry in current list order, which is name
            // order only if getAllPayloads sorted the list since the last add.
            allPayloads.stream().findFirst().ifPresent(this::setAsInstallationDefaultPayload);
        }
    }

    @Override
    @InstallationChangedEvent
    public boolean setAsInstallationDefaultPayload(InstallationPayloadComponent payload) {
        // A null payload, one not in the list, or the current default returns false and fires no
        // event.
        if (isPayloadNotAlreadyTheDefaultAndHasItBeenAddedToPayloadList(payload)) {
            defaultInstallationPayload = payload;
            firePayloadModificationEvent();
            return true;
        }
        return false;
    }

    private boolean isPayloadNotAlreadyTheDefaultAndHasItBeenAddedToPayloadList(InstallationPayloadComponent payload) {
        if (Objects.nonNull(payload) && !EqualsUtil.equals(defaultInstallationPayload, payload) && allPayloads.contains(payload)) {
            return true;
        }
        return false;
    }

    @Override
    public InstallationPayloadComponent getInstallationDefaultPayload(){
		return defaultInstallationPayload;
	}
	
	@Override
	public PayloadComponent getActivePayload() {
		// Null until the controller has reported an active payload; callers then get null too.
		PayloadComponent basicPayloadParams = activePayloadParameters.getActivePayload();
		if (basicPayloadParams == null) {
			Log.warning("Active payload has not been received yet");
			return null;
		}
		
		for (InstallationPayloadComponent each : allPayloads) {
	        // Compares only mass, centre of gravity and inertia, ignoring name and contributor;
	        // the first stored payload with equal values is returned, otherwise the raw reported
	        // parameters.
	        PayloadComponent eachBasic = new PayloadComponent(each.getMass(), each.getCenterOfGravity(), each.getInertiaMatrix());
	        if (eachBasic.equals(basicPayloadParams)) {
	        	return each;
	        }
        }
		
		return basicPayloadParams;
	}

    /**
     * Orders payloads by name for getAllPayloads.
     */
    private static class PayloadComparator implements Serializable, Comparator<InstallationPayloadComponent> {
        @Override
        public int compare(InstallationPayloadComponent o1, InstallationPayloadComponent o2) {
            return o1.getName().compareTo(o2.getName());
        }
    }

    public Class<?> getType() {
        return PayloadSettings.class;
    }

    public boolean canGenerateScriptCode() {
        return true;
    }

    public void generatePreambleScript(ScriptWriter scriptWriter, ScriptGeneratorLookup scriptGeneratorLookup) {
        // No script is written before any payload has been added, because the default is still
        // null.
        if (defaultInstallationPayload != null) {
            defaultInstallationPayload.writeScript(scriptWriter);
        }
    }

    private void firePayloadModificationEvent() {
        // Listeners receive the current default, so this must run after defaultInstallationPayload
        // is assigned.
        EventNotificationService.notify(PayloadModificationObserver.class, observer -> observer.modified(defaultInstallationPayload));
    }
}
