/*
 * Supplies the default set-payload config by creating a fresh set-payload node through
 * SetPayloadNodeProvider and extracting its config, so the defaults are whatever a new node starts
 * with.
 */
package com.ur.polyscope.payload.impl.urcapapi;

import com.ur.polyscope.program.nodes.setpayload.SetPayloadNode;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.setpayloadnode.PayloadNodeConfig;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class SetPayloadNodeDefaultConfigProvider {

	private final Provider<SetPayloadNode> realNodeProvider;

	private final SetPayloadNodeConfigExtractor extractor;
	
	@Inject
	public SetPayloadNodeDefaultConfigProvider(SetPayloadNodeProvider realNodeProvider, SetPayloadNodeConfigExtractor extractor) {
		this.realNodeProvider = realNodeProvider;
		this.extractor = extractor;
	}

	public PayloadNodeConfig getDefaultSetPayloadNodeConfig() {
		// A new node is built on every call; the result is not cached, even though this class is a
		// singleton.
		return extractor.extract(realNodeProvider.get());
	}
}
