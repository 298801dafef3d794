/*
 * Tracks references from programs to installation payloads, keyed by payload name. The constructor
 * registers this strategy with the program reference service for PayloadReferenceComponent. It
 * also subscribes an observer that re-keys references when a payload is renamed and signals a
 * reference change when a payload is added or removed. clear and removeInvalidReferences treat
 * PayloadPermanentReferenceOwner specially: owners of that type survive only while they report a
 * real owner.
 */
package com.ur.polyscope.payload.impl.installation;

import com.ur.polyscope.payload.PayloadObserver;
import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.common.PayloadReferenceComponent;
import com.ur.polyscope.payload.impl.urcapapi.PayloadPermanentReferenceOwner;
import com.ur.polyscope.payload.urcap.PayloadReferenceHandlingStrategyInternal;
import com.ur.polyscope.program.Program;
import com.ur.reference.ReferenceHandlingStrategyImpl;
import com.ur.reference.ReferenceOwner;
import com.ur.reference.ReferenceService;
import com.ur.util.event.EventManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PayloadReferenceHandlingStrategy extends
        ReferenceHandlingStrategyImpl<String, InstallationPayloadComponent, PayloadReferenceComponent>
        implements PayloadReferenceHandlingStrategyInternal {

    /**
     * Passed to every PayloadReferenceComponent this strategy creates.
     */
    private final PayloadService payloadService;

    @Inject
    public PayloadReferenceHandlingStrategy(PayloadService payloadService, final EventManager eventManager,
            @Program ReferenceService referenceService) {
        this.payloadService = payloadService;
        referenceService.registerReferenceStrategy(PayloadReferenceComponent.class, this);
        // A strong listener registered once for this singleton, so the renames fired by the naming
        // strategy keep reaching keyChange.
        eventManager.addStrongListener(PayloadObserver.class, new PayloadOwnerUpdater());
    }

    @Override
    protected PayloadReferenceComponent createReference(String key) {
        return new PayloadReferenceComponent(key, payloadService);
    }

    @Override
    protected String getKeyFor(InstallationPayloadComponent target) {
        // Because the key is the payload name, references follow a payload across a rename only
        // through the nameChanged handler below.
        return target.getName();
    }

    @Override
    public boolean hasReference(String key) {
        // Checks only the references map; an entry for the key in ownerMap alone does not count.
        return this.references.containsKey(key);
    }

    @Override
    public void removeInvalidReferences() {
        // The filtered owner lists are built in a separate map and swapped in afterwards, so
        // ownerMap is not modified while it is being iterated.
        HashMap<String, Collection<ReferenceOwner>> validMap = new HashMap<>();
        for (String key : ownerMap.keySet()) {
            ArrayList<ReferenceOwner> validOwners = new ArrayList<>();
            Collection<ReferenceOwner> owners = ownerMap.get(key);
            for (ReferenceOwner owner : owners) {
                if (owner instanceof PayloadPermanentReferenceOwner
                        && !((PayloadPermanentReferenceOwner) owner).hasRealOwner()) {
                    // if no real owner, do Not keep in the list of owners
                    continue;
                }
                validOwners.add(owner);
            }
            // Keys are kept even when every owner is dropped; for example, a key whose only owner
            // is a permanent owner without a real owner ends up mapped to an empty list.
            validMap.put(key, validOwners);
        }
        ownerMap.clear();
        ownerMap.putAll(validMap);
    }

    @Override
    public Map<String, PayloadReferenceComponent> getReferences() {
        // Returns the live map itself, so callers see later changes and any change they make
        // reaches this strategy.
        return this.references;
    }

    // We want to keep the permanent references, but clear out all others
    @Override
    public void clear() {

        // Permanent owners that have a real owner are collected before super.clear runs, so the
        // owner map is read in its state before clearing.
        ArrayList<PayloadPermanentReferenceOwner> permanentOwners = new ArrayList<>();
        Collection<Collection<ReferenceOwner>> owners = this.ownerMap.values();
        for (Collection<ReferenceOwner> ownersCollection : owners) {
            for (ReferenceOwner owner : ownersCollection) {
                if (owner instanceof PayloadPermanentReferenceOwner) {
                    if (((PayloadPermanentReferenceOwner) owner).hasRealOwner()) {
                        // If there is a real owner, remember to keep, else not
                        PayloadPermanentReferenceOwner refOwner = (PayloadPermanentReferenceOwner) owner;
                        permanentOwners.add(refOwner);
                    }
                }
            }
        }

        super.clear();

        // Each kept owner gets one fresh reference for its own key; for example, two permanent
        // owners of the same payload name each receive a separate new PayloadReferenceComponent.
        for (PayloadPermanentReferenceOwner owner : permanentOwners) {
            PayloadReferenceComponent newRef = createReference(owner.getKey());
            ArrayList<PayloadReferenceComponent> list = new ArrayList<>();
            list.add(newRef);
            // Registering the new list through setOwnedReferences links each kept owner to its
            // reference again after the clear.
            setOwnedReferences(owner, list);
        }
    }

    private class PayloadOwnerUpdater implements PayloadObserver {

        @Override
        public void nameChanged(InstallationPayloadComponent entity, String oldName, String newName) {
            // Moves references from the old name key to the new one.
            keyChange(oldName, newName);
        }

        @Override
        public void added(InstallationPayloadComponent payload) {
            // Additions and removals both signal a change on the reference for the payload, looked
            // up through getReferenceTo.
            referenceChange(getReferenceTo(payload));
        }

        @Override
        public void removed(InstallationPayloadComponent payload) {
            referenceChange(getReferenceTo(payload));
        }
    }
}
