package com.ur.polyscope.payload.urcap;

import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.common.PayloadReferenceComponent;
import com.ur.polyscope.urcaps.domain.ValueParser;
import com.ur.urcap.api.domain.payload.Payload;

/**
 * Makes API payload wrappers, and reads persisted ones back as a value parser.
 */
public interface PayloadFactory extends ValueParser<Payload> {
    Payload createPayloadWrapper(InstallationPayloadComponent installationPayloadComponent);

    Payload createPayloadWrapperFromReference(PayloadReferenceComponent reference);
}
