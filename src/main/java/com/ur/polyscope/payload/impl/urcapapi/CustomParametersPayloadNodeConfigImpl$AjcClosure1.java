/*
 * Lets UncaughtExceptionAspect run the getMass body. run takes the config from state[0] and the
 * JoinPoint from state[1], then calls getMass_aroundBody0.
 */
package com.ur.polyscope.payload.impl.urcapapi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CustomParametersPayloadNodeConfigImpl$AjcClosure1 extends AroundClosure {
	public CustomParametersPayloadNodeConfigImpl$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		return CustomParametersPayloadNodeConfigImpl.getMass_aroundBody0(((CustomParametersPayloadNodeConfigImpl)state[0]), ((JoinPoint)state[1]));
	}
}
