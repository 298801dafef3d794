/*
 * Lists every payload of the installation currently being edited, wrapping each component through
 * the payload factory. The settings component is fetched anew on each getPayloads call, so the
 * result reflects the installation at that moment. The returned list is freshly built, so callers
 * can change it without touching the settings.
 */
package com.ur.polyscope.payload.impl.urcapapi;

import com.ur.polyscope.installation.domain.UnderwayInstallationProvider;
import com.ur.polyscope.payload.PayloadSettings;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.urcap.PayloadFactory;
import com.ur.urcap.api.domain.payload.Payload;
import com.ur.urcap.api.domain.payload.PayloadModel;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PayloadModelImpl implements PayloadModel{
	
	private final UnderwayInstallationProvider underwayInstallationProvider;
	private PayloadFactory payloadFactory;


	@Inject
	public PayloadModelImpl(
			UnderwayInstallationProvider underwayInstallationProvider,
			PayloadFactory payloadFactory) {
		this.underwayInstallationProvider = underwayInstallationProvider;
		this.payloadFactory = payloadFactory;
	}

	public Collection<Payload> getPayloads() {
		ArrayList<Payload> payloads = new ArrayList<Payload>();
		PayloadSettings payloadSettings = getPayloadSettings();
		for (InstallationPayloadComponent payload : payloadSettings.getAllPayloads()){
			payloads.add(payloadFactory.createPayloadWrapper(payload));
		}
		return payloads;
	}

	private PayloadSettings getPayloadSettings() {
		return underwayInstallationProvider.getUnderwayInstallation().getComponent(PayloadSettings.class);
	}
}
