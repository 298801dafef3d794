/*
 * Innermost layer of getPayload: when StringNotNullOrEmptyAspect proceeds, run calls
 * getPayloadBody with the captured key.
 */
package com.ur.polyscope.payload.impl.urcapapi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PayloadContributionModelImpl$AjcClosure15 extends AroundClosure {

	public PayloadContributionModelImpl$AjcClosure15(Object[] args) {
		super(args);
	}

	/**
	 * Slots are self, idKey and the join point, in that order.
	 */
	public Object run(Object[] args) {
		Object[] state = this.state;
		return PayloadContributionModelImpl.getPayloadBody(
			(PayloadContributionModelImpl) state[0],
			(String) state[1],
			(JoinPoint) state[2]);
	}
}
