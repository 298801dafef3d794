/*
 * Builds a URCap payload node config from the payload domain a PolyScope set-payload node
 * currently holds, doing the reverse of SetPayloadNodeConfigApplier. A PayloadComponent yields a
 * custom-parameters config with its mass and its center of gravity as a position in meters. A
 * PayloadReferenceComponent yields a selection config that wraps the referenced payload. Both
 * carry the node's transition time and are created with ErrorHandler.AUTO_CORRECT.
 */
package com.ur.polyscope.payload.impl.urcapapi;

import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.payload.common.PayloadComponent;
import com.ur.polyscope.payload.common.PayloadReferenceComponent;
import com.ur.polyscope.payload.urcap.PayloadFactory;
import com.ur.polyscope.program.nodes.setpayload.SetPayloadNode;
import com.ur.polyscope.valueobjects.Time;
import com.ur.urcap.api.domain.payload.Payload;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.setpayloadnode.CustomParametersPayloadNodeConfig;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.setpayloadnode.PayloadNodeConfig;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.setpayloadnode.PayloadNodeConfigFactory;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.setpayloadnode.SelectionPayloadNodeConfig;
import com.ur.urcap.api.domain.validation.ErrorHandler;
import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.PositionFactory;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.value.simple.Mass;

import javax.inject.Inject;
import javax.vecmath.Vector3d;

public class SetPayloadNodeConfigExtractor {

	private final PayloadNodeConfigFactory configFactory;
	private final PositionFactory positionFactory;
	private final PayloadFactory payloadFactory;
	
	@Inject
	public SetPayloadNodeConfigExtractor(PayloadNodeConfigFactory configFactory, 
										 PositionFactory positionFactory,
										 PayloadFactory payloadFactory) {
		this.configFactory = configFactory;
		this.positionFactory = positionFactory;
		this.payloadFactory = payloadFactory;
	}

	public PayloadNodeConfig extract(SetPayloadNode realNode) {
		// Throws ClassCastException for node implementations other than the payload module's
		// SetPayloadNode.
		com.ur.polyscope.payload.SetPayloadNode payloadNode = (com.ur.polyscope.payload.SetPayloadNode)realNode;
		DomainComponent payloadDomain = payloadNode.getPayloadDomain();
		if (payloadDomain instanceof PayloadComponent) {
			PayloadComponent custom = (PayloadComponent)payloadDomain;
			return extractCustomParametersPayloadNodeConfig(custom, payloadNode.getTransitionTime());
		} else if (payloadDomain instanceof PayloadReferenceComponent) {
			PayloadReferenceComponent payloadReferenceComponent = (PayloadReferenceComponent)payloadDomain;
			return extractSelectionPayloadNodeConfig(payloadReferenceComponent, payloadNode.getTransitionTime());
		}
		// Reached for any other domain type and for a null domain, because instanceof is false for
		// null; callers must handle the null result.
		return null;
	}

	private SelectionPayloadNodeConfig extractSelectionPayloadNodeConfig(PayloadReferenceComponent payloadReferenceComponent, Time transitionTime) {
		// PayloadFactory turns the node's reference component into the Payload the selection
		// config exposes.
		Payload payload = payloadFactory.createPayloadWrapperFromReference(payloadReferenceComponent);
		return configFactory.createSelectionConfig(payload, transitionTime, ErrorHandler.AUTO_CORRECT);
	}

	private CustomParametersPayloadNodeConfig extractCustomParametersPayloadNodeConfig(PayloadComponent custom, Time transitionTime) {
		Mass mass = custom.getMass();
		Vector3d cog = custom.getCenterOfGravity();
		// Vector components are treated as meters. For example, (0.1, 0, 0.05) becomes a position
		// 100 mm along x and 50 mm along z.
		Position position = positionFactory.createPosition(cog.getX(), cog.getY(), cog.getZ(), Length.Unit.M);

		return configFactory.createCustomParametersConfig(mass, position, transitionTime, ErrorHandler.AUTO_CORRECT);
	}
}
