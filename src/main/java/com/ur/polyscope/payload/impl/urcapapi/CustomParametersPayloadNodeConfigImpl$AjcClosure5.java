/*
 * Lets UncaughtExceptionAspect run the getTransitionTime body. run takes the config from state[0]
 * and the JoinPoint from state[1], then calls getTransitionTime_aroundBody4.
 */
package com.ur.polyscope.payload.impl.urcapapi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CustomParametersPayloadNodeConfigImpl$AjcClosure5 extends AroundClosure {
	public CustomParametersPayloadNodeConfigImpl$AjcClosure5(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		return CustomParametersPayloadNodeConfigImpl.getTransitionTime_aroundBody4(((CustomParametersPayloadNodeConfigImpl)state[0]), ((JoinPoint)state[1]));
	}
}
