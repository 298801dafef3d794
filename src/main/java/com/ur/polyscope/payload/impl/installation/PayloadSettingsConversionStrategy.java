/*
 * Converts PayloadSettings to and from the persisted installation format. marshal writes one
 * Payload node per payload, holding the name, mass, default flag, center of gravity, six inertia
 * values and the custom-inertia flag. Payloads that are not user defined also get a
 * ContributorInfo child node. unmarshal takes a new PayloadSettings from the provider and requires
 * at least one child node; readPayloads then rebuilds each payload, adds it and marks the flagged
 * one as default. The alias maps let the data be read under the PayloadSettings name or under the
 * PayloadServiceImpl class name.
 */
package com.ur.polyscope.payload.impl.installation;

import com.ur.lang.EqualsUtil;
import com.ur.polyscope.installation.InstallationComponentConversionStrategy;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.payload.PayloadSettings;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.common.PayloadComponent;
import com.ur.polyscope.persistence.ConversionStrategyTemplate;
import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;
import com.ur.polyscope.valueobjects.Weight;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

public class PayloadSettingsConversionStrategy extends ConversionStrategyTemplate<PayloadSettings>
        implements InstallationComponentConversionStrategy<PayloadSettings> {

    /**
     * Used both as a class alias and as a type alias.
     */
    private static final String PAYLOAD_SETTINGS = "PayloadSettings";

    private static final String DEFAULT_PAYLOAD = "defaultPayload";
    private static final String PAYLOAD = "Payload";
    private static final String PAYLOAD_NAME = "name";
    private static final String PAYLOAD_MASS = "mass";
    private static final String PAYLOAD_CENTER_OF_GRAVITY = "centerOfGravity";
    private static final String PAYLOAD_INERTIA = "inertiaParameters";
    private static final String CUSTOM_INERTIA_ENABLED = "customInertiaEnabled";

    /**
     * Each unmarshal asks it for a new instance to fill.
     */
    private final Provider<PayloadSettings> payloadSettingsProvider;
    private final PayloadContributorInfoPersister payloadContributorInfoPersister;

    @Inject
    public PayloadSettingsConversionStrategy(Provider<PayloadSettings> payloadSettingsProvider,
            PayloadContributorInfoPersister payloadContributorInfoPersister) {
        super(PayloadSettings.class);
        this.payloadSettingsProvider = payloadSettingsProvider;
        this.payloadContributorInfoPersister = payloadContributorInfoPersister;
    }

    @Override
    public void marshal(PayloadSettings payloadSettings, PersistWriter writer) {
        InstallationPayloadComponent defaultInstallationPayload = payloadSettings.getInstallationDefaultPayload();
        // Without a default payload no nodes are written at all, even if other payloads exist.
        if (defaultInstallationPayload == null) {
            return;
        }

        for (InstallationPayloadComponent payload : payloadSettings.getAllPayloads()) {
            writer.startNode(PAYLOAD);
            writer.addAttribute(PAYLOAD_NAME, payload.getName());
            writer.addAttribute(PAYLOAD_MASS, payload.getMass().asDouble());
            boolean isDefault = EqualsUtil.equals(defaultInstallationPayload, payload);
            writer.addAttribute(DEFAULT_PAYLOAD, isDefault);
            double[] cogArray = new double[] { payload.getCenterOfGravity().getX(), payload.getCenterOfGravity().getY(),
                    payload.getCenterOfGravity().getZ() };
            writer.addAttribute(PAYLOAD_CENTER_OF_GRAVITY, cogArray);
            Matrix3d inertiaValue = payload.getInertiaMatrix();
            // Only the six distinct entries of a symmetric matrix are stored, in the order m00,
            // m11, m22, m01, m02, m12; the lower triangle is not written.
            double[] inertiaArray =
                    new double[] { inertiaValue.m00, inertiaValue.m11, inertiaValue.m22, inertiaValue.m01,
                            inertiaValue.m02, inertiaValue.m12 };
            writer.addAttribute(PAYLOAD_INERTIA, inertiaArray);
            writer.addAttribute(CUSTOM_INERTIA_ENABLED, payload.isCustomInertiaEnabled());

            // User-defined payloads get no ContributorInfo child, so on reading they are added
            // with the UNKNOWN contributor.
            if (!payload.isUserDefined()) {
                payloadContributorInfoPersister.write(writer, payload.getContributorInfo());
            }
            writer.endNode();
        }
    }

    @Override
    public PayloadSettings unmarshal(PersistReader reader) {
        PayloadSettings payloadSettings = payloadSettingsProvider.get();

        // With no child nodes the load fails with MissingPayloadException instead of returning
        // empty settings.
        if (!hasPayloads(reader)) {
            throw new MissingPayloadException("Installation has no payloads defined");
        }

        readPayloads(reader, payloadSettings);
        return payloadSettings;
    }

    private void readPayloads(PersistReader reader, PayloadSettings payloadSettings) {
        // Each pass steps into one Payload node, reads it and steps back out, so the loop ends
        // after the last sibling.
        while (reader.hasMoreNodes()) {
            ContributorInfo contributorInfo = null;
            reader.moveToChildNode();
            // Attributes are read by name, so reading them in a different order from marshal does
            // not matter.
            boolean isDefaultPayload = reader.getBooleanAttribute(DEFAULT_PAYLOAD);
            String name = reader.getStringAttribute(PAYLOAD_NAME);
            double mass = reader.getDoubleAttribute(PAYLOAD_MASS);
            double[] cog = reader.getDoubleArrayAttribute(PAYLOAD_CENTER_OF_GRAVITY);
            double[] inertia = reader.getDoubleArrayAttribute(PAYLOAD_INERTIA);
            // Rebuilds the symmetric matrix from the six stored values; for stored values 1, 2, 3,
            // 4, 5, 6 the rows become (1, 4, 5), (4, 2, 6) and (5, 6, 3).
            Matrix3d iMatrix =
                    new Matrix3d(inertia[0], inertia[3], inertia[4], inertia[3], inertia[1], inertia[5], inertia[4],
                            inertia[5], inertia[2]);
            boolean customInertiaEnabled = reader.getBooleanAttribute(CUSTOM_INERTIA_ENABLED);
            // The Vector3d takes its x, y and z from the first three entries of the stored array.
            PayloadComponent basicPayload =
                    new PayloadComponent(Weight.from(mass, Weight.Unit.SI), new Vector3d(cog), iMatrix);

            // Only the first child of a Payload node is examined, and it becomes contributor info
            // only if readContributorInfo recognizes its name.
            if (reader.hasMoreNodes()) {
                reader.moveToChildNode();
                contributorInfo = readContributorInfo(reader);
                reader.moveToParentNode();
            }

            InstallationPayloadComponent addedPayload;
            if (contributorInfo == null) {
                // Payloads without recognized contributor info are added with
                // InstallationPayloadComponent.UNKNOWN.
                addedPayload = payloadSettings.addPayload(name, basicPayload, InstallationPayloadComponent.UNKNOWN,
                        customInertiaEnabled);
            } else {
                addedPayload = payloadSettings.addPayload(name, basicPayload, contributorInfo, customInertiaEnabled);
            }

            // The default is set after the payload is added, using the instance that addPayload
            // returned.
            if (isDefaultPayload) {
                payloadSettings.setAsInstallationDefaultPayload(addedPayload);
            }
            reader.moveToParentNode();
        }
    }

    private boolean hasPayloads(PersistReader reader) {
        return reader.hasMoreNodes();
    }

    @Override
    public Map<String, Class<? extends PayloadSettings>> getClassAliases(boolean forMarshalling) {
        // A LinkedHashMap keeps PAYLOAD_SETTINGS as the first alias, ahead of the class-name
        // alias.
        Map<String, Class<? extends PayloadSettings>> aliasMap = new LinkedHashMap<>();
        aliasMap.put(PAYLOAD_SETTINGS, PayloadSettings.class);
        aliasMap.put("com.ur.polyscope.payload.impl.PayloadServiceImpl", PayloadSettings.class);
        return aliasMap;
    }

    @Override
    public Map<String, Class<? extends PayloadSettings>> getTypeAliases(boolean forMarshalling) {
        // Type aliases list only the short PayloadSettings name.
        Map<String, Class<? extends PayloadSettings>> aliasMap = new HashMap<>();
        aliasMap.put(PAYLOAD_SETTINGS, PayloadSettings.class);
        return aliasMap;
    }

    private ContributorInfo readContributorInfo(PersistReader reader) {
        // The node name checked here must stay equal to the one
        // PayloadContributorInfoPersister.write starts; any other name yields null.
        if (reader.getNodeName().equals("ContributorInfo")) {
            return payloadContributorInfoPersister.read(reader);
        }
        return null;
    }
}
