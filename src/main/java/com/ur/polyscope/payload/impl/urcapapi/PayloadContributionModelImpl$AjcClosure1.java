/*
 * Holds the arguments of createInertiaMatrix as closure state so that, when
 * UncaughtExceptionAspect proceeds, run can call createInertiaMatrixBody, the only step below that
 * aspect.
 */
package com.ur.polyscope.payload.impl.urcapapi;

import com.ur.urcap.api.domain.value.simple.MomentOfInertia;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PayloadContributionModelImpl$AjcClosure1 extends AroundClosure {

	public PayloadContributionModelImpl$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		// Slots 1 to 6 hold the boxed components in the order ixx, iyy, izz, ixy, ixz, iyz, and
		// they are unboxed here in that same order; slot 8 is the join point.
		return PayloadContributionModelImpl.createInertiaMatrixBody(
			(PayloadContributionModelImpl) state[0],
			Conversions.doubleValue(state[1]),
			Conversions.doubleValue(state[2]),
			Conversions.doubleValue(state[3]),
			Conversions.doubleValue(state[4]),
			Conversions.doubleValue(state[5]),
			Conversions.doubleValue(state[6]),
			(MomentOfInertia.Unit) state[7],
			(JoinPoint) state[8]);
	}
}
