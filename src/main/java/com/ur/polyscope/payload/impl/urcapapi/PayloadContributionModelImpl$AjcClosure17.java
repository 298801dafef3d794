/*
 * Outer layer of getPayload: when UncaughtExceptionAspect proceeds, run continues into
 * getPayloadStringCheckBody.
 */
package com.ur.polyscope.payload.impl.urcapapi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PayloadContributionModelImpl$AjcClosure17 extends AroundClosure {

	public PayloadContributionModelImpl$AjcClosure17(Object[] args) {
		super(args);
	}

	/**
	 * Slots are self, idKey and the join point, in that order.
	 */
	public Object run(Object[] args) {
		Object[] state = this.state;
		return PayloadContributionModelImpl.getPayloadStringCheckBody(
			(PayloadContributionModelImpl) state[0],
			(String) state[1],
			(JoinPoint) state[2]);
	}
}
