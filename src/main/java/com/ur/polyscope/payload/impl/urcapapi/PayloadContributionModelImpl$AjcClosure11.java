/*
 * Middle layer of the inertia-taking addPayload: when UncaughtExceptionAspect proceeds, run passes
 * the captured arguments to addPayloadWithInertiaStringCheckBody, which adds the empty-string
 * check.
 */
package com.ur.polyscope.payload.impl.urcapapi;

import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.dynamics.InertiaMatrix;
import com.ur.urcap.api.domain.value.simple.Mass;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PayloadContributionModelImpl$AjcClosure11 extends AroundClosure {

	public PayloadContributionModelImpl$AjcClosure11(Object[] args) {
		super(args);
	}

	/**
	 * run ignores its args parameter and reads the array given to the constructor, so slot order
	 * must match the packing.
	 */
	public Object run(Object[] args) {
		Object[] state = this.state;
		return PayloadContributionModelImpl.addPayloadWithInertiaStringCheckBody(
			(PayloadContributionModelImpl) state[0],
			(String) state[1],
			(String) state[2],
			(Mass) state[3],
			(Position) state[4],
			(InertiaMatrix) state[5],
			(JoinPoint) state[6]);
	}
}
