/*
 * Lets UncaughtExceptionAspect run the getCenterOfGravity body. run takes the config from state[0]
 * and the JoinPoint from state[1], then calls getCenterOfGravity_aroundBody2.
 */
package com.ur.polyscope.payload.impl.urcapapi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CustomParametersPayloadNodeConfigImpl$AjcClosure3 extends AroundClosure {
	public CustomParametersPayloadNodeConfigImpl$AjcClosure3(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		return CustomParametersPayloadNodeConfigImpl.getCenterOfGravity_aroundBody2(((CustomParametersPayloadNodeConfigImpl)state[0]), ((JoinPoint)state[1]));
	}
}
