/*
 * Outermost layer of the inertia-taking addPayload: when NotNullArgumentAspect proceeds, run
 * continues into addPayloadWithInertiaUncaughtBody.
 */
package com.ur.polyscope.payload.impl.urcapapi;

import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.dynamics.InertiaMatrix;
import com.ur.urcap.api.domain.value.simple.Mass;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PayloadContributionModelImpl$AjcClosure13 extends AroundClosure {

	public PayloadContributionModelImpl$AjcClosure13(Object[] args) {
		super(args);
	}

	/**
	 * run ignores its args parameter and reads the constructor array: self, idKey, suggestedName,
	 * mass, cog, inertiaMatrix, join point.
	 */
	public Object run(Object[] args) {
		Object[] state = this.state;
		return PayloadContributionModelImpl.addPayloadWithInertiaUncaughtBody(
			(PayloadContributionModelImpl) state[0],
			(String) state[1],
			(String) state[2],
			(Mass) state[3],
			(Position) state[4],
			(InertiaMatrix) state[5],
			(JoinPoint) state[6]);
	}
}
