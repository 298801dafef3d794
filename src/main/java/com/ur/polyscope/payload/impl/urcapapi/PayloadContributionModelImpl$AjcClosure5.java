/*
 * Middle layer of the four-argument addPayload: when UncaughtExceptionAspect proceeds, run
 * continues into addPayloadStringCheckBody.
 */
package com.ur.polyscope.payload.impl.urcapapi;

import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.simple.Mass;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PayloadContributionModelImpl$AjcClosure5 extends AroundClosure {

	public PayloadContributionModelImpl$AjcClosure5(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		// run ignores its args parameter and reads the constructor array: self, idKey,
		// suggestedName, mass, cog, join point.
		return PayloadContributionModelImpl.addPayloadStringCheckBody(
			(PayloadContributionModelImpl) state[0],
			(String) state[1],
			(String) state[2],
			(Mass) state[3],
			(Position) state[4],
			(JoinPoint) state[5]);
	}
}
