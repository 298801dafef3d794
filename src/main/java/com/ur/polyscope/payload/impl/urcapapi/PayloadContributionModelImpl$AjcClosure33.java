/*
 * Outer layer of removePayload: when UncaughtExceptionAspect proceeds, run continues into
 * removePayloadStringCheckBody.
 */
package com.ur.polyscope.payload.impl.urcapapi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PayloadContributionModelImpl$AjcClosure33 extends AroundClosure {

	public PayloadContributionModelImpl$AjcClosure33(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		PayloadContributionModelImpl.removePayloadStringCheckBody(
			(PayloadContributionModelImpl) state[0],
			(String) state[1],
			(JoinPoint) state[2]);
		// The wrapped method is void, so the closure reports null to the aspect.
		return null;
	}
}
