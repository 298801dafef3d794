/*
 * Outermost layer of the inertia-taking updatePayload: when NotNullArgumentAspect proceeds, run
 * continues into updatePayloadWithInertiaUncaughtBody.
 */
package com.ur.polyscope.payload.impl.urcapapi;

import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.dynamics.InertiaMatrix;
import com.ur.urcap.api.domain.value.simple.Mass;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PayloadContributionModelImpl$AjcClosure29 extends AroundClosure {

	public PayloadContributionModelImpl$AjcClosure29(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		PayloadContributionModelImpl.updatePayloadWithInertiaUncaughtBody(
			(PayloadContributionModelImpl) state[0],
			(String) state[1],
			(Mass) state[2],
			(Position) state[3],
			(InertiaMatrix) state[4],
			(JoinPoint) state[5]);
		// The wrapped method is void, so null goes back to the aspect; slots are self, idKey,
		// mass, cog, inertiaMatrix, join point.
		return null;
	}
}
