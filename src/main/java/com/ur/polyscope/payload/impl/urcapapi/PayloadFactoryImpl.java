/*
 * Turns stored and installation payloads into Payload wrappers for the URCap API. When reading
 * persisted data, canRead accepts only the Payload element and readKey takes its key attribute.
 * readValue looks up the name attribute among the installation payloads and falls back to a
 * reference built from the name alone. Every path ends in createPayloadWrapperFromReference, which
 * wraps the reference in a PayloadImpl and registers that wrapper as an owner of the reference.
 */
package com.ur.polyscope.payload.impl.urcapapi;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.ur.polyscope.payload.PayloadSettings;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.common.PayloadReferenceComponent;
import com.ur.polyscope.payload.common.PayloadValidationRules;
import com.ur.polyscope.payload.urcap.PayloadFactory;
import com.ur.polyscope.payload.urcap.PayloadReferenceOwnerManager;
import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.urcaps.domain.value.InertiaMatrixFactory;
import com.ur.reference.ReferenceHandlingStrategy;
import com.ur.urcap.api.domain.payload.Payload;
import com.ur.urcap.api.domain.value.PositionFactory;

@Singleton
public class PayloadFactoryImpl implements PayloadFactory {
    /**
     * These must match the element and attribute names in the stored data for canRead, readKey and
     * readValue to find them.
     */
    static final String XML_ELEMENT_NAME = "Payload";
    static final String PAYLOAD_KEY = "key";
    static final String PAYLOAD_NAME = "name";

    private ReferenceHandlingStrategy<String, InstallationPayloadComponent, PayloadReferenceComponent> payloadReferenceHandlingStrategy;
    private PayloadSettings payloadSettings;
    private final PositionFactory positionFactory;
    private final InertiaMatrixFactory inertiaMatrixFactory;
    private PayloadReferenceOwnerManager payloadReferenceOwnerManager;
    private PayloadValidationRules payloadValidationRules;

    @Inject
    public PayloadFactoryImpl(PayloadSettings payloadSettings, PositionFactory positionFactory,
                              InertiaMatrixFactory inertiaMatrixFactory,
                              PayloadReferenceOwnerManager payloadReferenceOwnerManager,
                              PayloadValidationRules payloadValidationRules) {
        this.payloadSettings = payloadSettings;
        // The strategy is fetched once at construction, so later changes to what payloadSettings
        // returns are not seen here.
        this.payloadReferenceHandlingStrategy = payloadSettings.getPayloadReferenceHandlingStrategy();
        this.positionFactory = positionFactory;
        this.inertiaMatrixFactory = inertiaMatrixFactory;
        this.payloadReferenceOwnerManager = payloadReferenceOwnerManager;
        this.payloadValidationRules = payloadValidationRules;
    }

    @Override
    public boolean canRead(String nodeName) {
        return XML_ELEMENT_NAME.equals(nodeName);
    }

    @Override
    public String readKey(PersistReader reader) {
        return reader.getStringAttribute(PAYLOAD_KEY);
    }

    /**
     * readKey and readValue read different attributes of the same element; the name, not the key,
     * selects the payload.
     */
    @Override
    public Payload readValue(PersistReader reader) {
        String name = reader.getStringAttribute(PAYLOAD_NAME);
        return createPayloadWrapperByName(name);
    }

    private Payload createPayloadWrapperByName(String name) {
        PayloadReferenceComponent referenceTo = getReferenceToPayload(name);
        return createPayloadWrapperFromReference(referenceTo);
    }

    @Override
    public Payload createPayloadWrapper(InstallationPayloadComponent installationPayloadComponent) {
        // A reference from the strategy follows the same wrapping and registration path as a name
        // read from storage.
        PayloadReferenceComponent referenceTo = payloadReferenceHandlingStrategy.getReferenceTo(installationPayloadComponent);
        return createPayloadWrapperFromReference(referenceTo);
    }

    /**
     * Prefers a reference to an existing installation payload with this name. When payloadSettings
     * has none, e.g. for a stored name with no matching payload, the strategy builds a reference
     * from the name alone.
     */
    private PayloadReferenceComponent getReferenceToPayload(String name) {
        PayloadReferenceComponent referenceTo;
        InstallationPayloadComponent payloadByName = payloadSettings.getPayloadByName(name);
        if (payloadByName != null) {
            referenceTo = payloadReferenceHandlingStrategy.getReferenceTo(payloadByName);
        } else {
            referenceTo = payloadReferenceHandlingStrategy.getReference(name);
        }
        return referenceTo;
    }

    @Override
    public Payload createPayloadWrapperFromReference(PayloadReferenceComponent referenceTo) {
        PayloadImpl payload = new PayloadImpl(referenceTo, positionFactory, inertiaMatrixFactory, payloadValidationRules);
        // Each call creates and registers a new PayloadImpl, even for a reference that already has
        // one.
        payloadReferenceOwnerManager.registerPayloadReferenceOwner(payload, referenceTo);
        return payload;
    }
}
