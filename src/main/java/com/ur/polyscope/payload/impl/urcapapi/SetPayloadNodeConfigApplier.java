/*
 * Writes a URCap payload node config onto a PolyScope set-payload node. apply casts the node to
 * the payload module's SetPayloadNode and branches on the config type. A selection config becomes
 * a PayloadReferenceComponent built from the selected payload's reference key. A custom config
 * becomes a PayloadComponent from the mass, the center of gravity in meters and an inertia matrix
 * from SphereOfWaterInertiaMatrixFactory. In both cases the transition time is set after the
 * domain, and other config types leave the node unchanged.
 */
package com.ur.polyscope.payload.impl.urcapapi;

import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.common.PayloadComponent;
import com.ur.polyscope.payload.common.PayloadReferenceComponent;
import com.ur.polyscope.payload.common.SphereOfWaterInertiaMatrixFactory;
import com.ur.polyscope.payload.urcap.PayloadInternal;
import com.ur.polyscope.program.nodes.setpayload.SetPayloadNode;
import com.ur.urcap.api.domain.payload.Payload;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.setpayloadnode.CustomParametersPayloadNodeConfig;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.setpayloadnode.PayloadNodeConfig;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.setpayloadnode.SelectionPayloadNodeConfig;
import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.simple.Length;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

public class SetPayloadNodeConfigApplier {

	private final Provider<SphereOfWaterInertiaMatrixFactory> matrixFactoryProvider;
	private final PayloadService payloadService;
	
	@Inject
	public SetPayloadNodeConfigApplier(Provider<SphereOfWaterInertiaMatrixFactory> matrixFactoryProvider,
									   PayloadService payloadService) {
		this.matrixFactoryProvider = matrixFactoryProvider;
		this.payloadService = payloadService;
	}

	public void apply(SetPayloadNode realNode, PayloadNodeConfig config) {
		// Throws ClassCastException if the node is any other SetPayloadNode implementation.
		com.ur.polyscope.payload.SetPayloadNode realPayloadNode = (com.ur.polyscope.payload.SetPayloadNode)realNode;
		PayloadNodeConfig.ConfigType configType = config.getConfigType();
		if (configType == PayloadNodeConfig.ConfigType.CUSTOM_PARAMETERS){
			applyCustomConfig(realPayloadNode, (CustomParametersPayloadNodeConfig)config);
		} else if (configType == PayloadNodeConfig.ConfigType.PAYLOAD_SELECTION) {
			applyPayloadSelection(realPayloadNode, (SelectionPayloadNodeConfig)config);
		}
	}

	private void applyPayloadSelection(com.ur.polyscope.payload.SetPayloadNode realPayloadNode, SelectionPayloadNodeConfig config) {
		Payload payload = config.getPayload();
		// Requires the payload to be a PayloadInternal. Only its key is used, so the node gets a
		// new reference component with this service rather than the payload's own reference
		// object.
		String key = ((PayloadInternal)payload).getPayloadRef().getKey();
		realPayloadNode.setPayloadDomain(new PayloadReferenceComponent(key, payloadService));
		// The cast requires the config's Time to be the PolyScope value object; a different Time
		// implementation throws ClassCastException.
		realPayloadNode.setTransitionTime((com.ur.polyscope.valueobjects.Time)config.getTransitionTime());
	}

	private void applyCustomConfig(com.ur.polyscope.payload.SetPayloadNode realPayloadNode, CustomParametersPayloadNodeConfig config) {
		// Mass and time are cast to PolyScope value objects in the same way, so configs built with
		// other implementations fail here.
		com.ur.polyscope.valueobjects.Weight mass = (com.ur.polyscope.valueobjects.Weight)config.getMass();
		Vector3d centerOfGravity = asCenterOfGravity(config.getCenterOfGravity());
		com.ur.polyscope.valueobjects.Time transitionTime = (com.ur.polyscope.valueobjects.Time)config.getTransitionTime();
		// Inertia is derived from the mass alone; the center of gravity plays no part in it.
		Matrix3d inertiaMatrix = asInertiaMatrix(mass);
		realPayloadNode.setPayloadDomain(new PayloadComponent(mass, centerOfGravity, inertiaMatrix));
		realPayloadNode.setTransitionTime(transitionTime);
	}

	private Matrix3d asInertiaMatrix(com.ur.polyscope.valueobjects.Weight mass) {
		// A factory is obtained from the provider on every call rather than stored.
		SphereOfWaterInertiaMatrixFactory matrixFactory = matrixFactoryProvider.get();
		return matrixFactory.getInertiaMatrix(mass);
	}
	
	private static Vector3d asCenterOfGravity(Position centerOfGravity) {
		// Coordinates are read in meters whatever unit the Position was built with. For example,
		// 100 mm along x gives x = 0.1.
		double x = centerOfGravity.getX(Length.Unit.M);
		double y = centerOfGravity.getY(Length.Unit.M);
		double z = centerOfGravity.getZ(Length.Unit.M);
		
		return new Vector3d(x, y, z);
	}
}
