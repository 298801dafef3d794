/*
 * Around-closure whose run ignores its argument and unpacks its saved state, the config instance
 * and its join point, to call getPayloadBody.
 */
package com.ur.polyscope.payload.impl.urcapapi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectionPayloadNodeConfigImpl$AjcClosure1 extends AroundClosure {

	public SelectionPayloadNodeConfigImpl$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		return SelectionPayloadNodeConfigImpl.getPayloadBody((SelectionPayloadNodeConfigImpl)state[0], (JoinPoint) state[1]);
	}
}
