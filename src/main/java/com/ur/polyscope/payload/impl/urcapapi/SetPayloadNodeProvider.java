/*
 * Creates a new payload-module SetPayloadNode bound to the injected PayloadService on every get
 * call, so no two callers share a node.
 */
package com.ur.polyscope.payload.impl.urcapapi;

import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.program.nodes.setpayload.SetPayloadNode;

import javax.inject.Inject;
import javax.inject.Provider;

public class SetPayloadNodeProvider implements Provider<SetPayloadNode> {
	
	private final PayloadService payloadService;
	
	@Inject
	public SetPayloadNodeProvider(PayloadService payloadService) {
		this.payloadService = payloadService;
	}

	@Override
	public SetPayloadNode get() {
		return new com.ur.polyscope.payload.impl.program.domain.SetPayloadNode(payloadService);
	}
}
