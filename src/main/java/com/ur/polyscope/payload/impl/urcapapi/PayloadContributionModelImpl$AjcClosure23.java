/*
 * Outermost layer of the three-argument updatePayload: when NotNullArgumentAspect proceeds, run
 * continues into updatePayloadUncaughtBody.
 */
package com.ur.polyscope.payload.impl.urcapapi;

import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.simple.Mass;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PayloadContributionModelImpl$AjcClosure23 extends AroundClosure {

	public PayloadContributionModelImpl$AjcClosure23(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		PayloadContributionModelImpl.updatePayloadUncaughtBody(
			(PayloadContributionModelImpl) state[0],
			(String) state[1],
			(Mass) state[2],
			(Position) state[3],
			(JoinPoint) state[4]);
		// The wrapped method is void, so the closure reports null to the aspect.
		return null;
	}
}
