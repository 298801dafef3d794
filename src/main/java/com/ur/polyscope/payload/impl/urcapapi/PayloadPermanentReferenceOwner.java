/*
 * Acts as a reference owner that holds its payload only weakly and remembers the key of the
 * payload reference it owns. When substituteReference gets a PayloadReferenceComponent while the
 * payload is still reachable, it gives the new reference to the payload and takes over that
 * reference's key. In every other case nothing changes.
 */
package com.ur.polyscope.payload.impl.urcapapi;

import com.ur.polyscope.payload.common.PayloadReferenceComponent;
import com.ur.polyscope.payload.urcap.PayloadInternal;
import com.ur.reference.Reference;
import com.ur.reference.ReferenceOwner;

import java.lang.ref.WeakReference;
import java.util.Collection;

public class PayloadPermanentReferenceOwner implements ReferenceOwner {
	
	/**
	 * Held weakly so that this owner does not keep the payload alive; once the payload is
	 * collected, get returns null and hasRealOwner reports false.
	 */
	protected final WeakReference<PayloadInternal> realOwner;
	
	private String key;
	
	public PayloadPermanentReferenceOwner(PayloadInternal realOwner, String key) {
		this.realOwner = new WeakReference<>(realOwner);
		this.key = key;
	}

	public String getKey() {
		return key;
	}
	
	@Override
	public void referenceStateChanged(Reference<?, ?> reference) {
	}
	
	 public boolean hasRealOwner() {
		    return (this.realOwner.get() != null);
		  }

	  @SuppressWarnings({ "unchecked", "rawtypes" })
	  public void substituteReference(final Reference<?, ?> originalRef, final Reference<?, ?> newRef) {
	    // Replacements of any other reference type are ignored.
	    if (newRef instanceof PayloadReferenceComponent) {
	      PayloadInternal theRealOwner = this.realOwner.get();
	      if (theRealOwner != null) {
	        PayloadReferenceComponent castedNewRef = (PayloadReferenceComponent) newRef;
	        theRealOwner.setPayloadRef(castedNewRef);
	        this.key = castedNewRef.getKey();
	      }
	    }
	  }

	  /**
	   * Adds no entities of its own and returns the given collection as it is.
	   */
	  public Collection<Object> getReferenceEntities(final Collection<Object> existingEntities) {
	    return existingEntities;
	  }
}
