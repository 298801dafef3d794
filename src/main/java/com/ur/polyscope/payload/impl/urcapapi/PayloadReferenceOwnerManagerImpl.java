/*
 * Registers a payload as owner of one payload reference with the reference handling strategy taken
 * from PayloadSettings. A null reference is ignored. Before registering, a strategy that also
 * implements the internal variant is asked to drop invalid references. The owner is then wrapped
 * in a PayloadPermanentReferenceOwner keyed by the reference's key.
 */
package com.ur.polyscope.payload.impl.urcapapi;

import com.ur.polyscope.payload.PayloadSettings;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.common.PayloadReferenceComponent;
import com.ur.polyscope.payload.urcap.PayloadInternal;
import com.ur.polyscope.payload.urcap.PayloadReferenceHandlingStrategyInternal;
import com.ur.polyscope.payload.urcap.PayloadReferenceOwnerManager;
import com.ur.reference.ReferenceHandlingStrategy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PayloadReferenceOwnerManagerImpl implements PayloadReferenceOwnerManager {

	private final ReferenceHandlingStrategy<String, InstallationPayloadComponent, PayloadReferenceComponent> payloadReferenceHandlingStrategy;
	
	@Inject
	public PayloadReferenceOwnerManagerImpl(PayloadSettings payloadSettings) {
		// The strategy is read once at construction, so later changes to the settings' strategy
		// are not seen here.
		this.payloadReferenceHandlingStrategy = payloadSettings.getPayloadReferenceHandlingStrategy();
	}
	
	@Override
	public void registerPayloadReferenceOwner(PayloadInternal owner, PayloadReferenceComponent payloadRef) {
		if (payloadRef == null) {
			return;
		}
		
		// setOwnedReferences takes a list, so the single reference goes into a fresh one-element
		// list.
		List<PayloadReferenceComponent> ownedReferences = new ArrayList<PayloadReferenceComponent>();
		ownedReferences.add(payloadRef);

		if (payloadReferenceHandlingStrategy instanceof PayloadReferenceHandlingStrategyInternal) {
			((PayloadReferenceHandlingStrategyInternal) payloadReferenceHandlingStrategy).removeInvalidReferences();
		}
		// The wrapper holds the payload weakly, so this registration does not keep the payload
		// from being collected.
		payloadReferenceHandlingStrategy.setOwnedReferences(new PayloadPermanentReferenceOwner(owner, payloadRef.getKey()), ownedReferences);
	}
}
