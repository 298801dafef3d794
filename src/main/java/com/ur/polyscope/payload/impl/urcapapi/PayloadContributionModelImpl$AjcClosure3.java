/*
 * Innermost layer of the four-argument addPayload: when StringNotNullOrEmptyAspect proceeds, run
 * calls addPayloadBody.
 */
package com.ur.polyscope.payload.impl.urcapapi;

import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.simple.Mass;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PayloadContributionModelImpl$AjcClosure3 extends AroundClosure {

	public PayloadContributionModelImpl$AjcClosure3(Object[] args) {
		super(args);
	}

	/**
	 * run ignores its args parameter and reads the constructor array: self, idKey, suggestedName,
	 * mass, cog, join point.
	 */
	public Object run(Object[] args) {
		Object[] state = this.state;
		return PayloadContributionModelImpl.addPayloadBody(
			(PayloadContributionModelImpl) state[0],
			(String) state[1],
			(String) state[2],
			(Mass) state[3],
			(Position) state[4],
			(JoinPoint) state[5]);
	}
}
