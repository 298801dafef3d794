/*
 * Holds an unchangeable payload selection and transition time for a set-payload node config of
 * type PAYLOAD_SELECTION. If no time is given, it uses
 * TransitionTimeSettings.DEFAULT_TRANSITION_TIME. Each getter builds a join point from a static
 * part, puts the instance and join point into a closure, and passes it to
 * UncaughtExceptionAspect.aroundMethod. The closure's run then calls the matching static body
 * method, which returns the field.
 */
package com.ur.polyscope.payload.impl.urcapapi;

import com.ur.polyscope.payload.common.TransitionTimeSettings;
import com.ur.polyscope.valueobjects.aspects.UncaughtExceptionAspect;
import com.ur.urcap.api.domain.payload.Payload;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.setpayloadnode.SelectionPayloadNodeConfig;
import com.ur.urcap.api.domain.value.simple.Time;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@SuppressWarnings("all")
public class SelectionPayloadNodeConfigImpl extends PayloadNodeConfigImpl implements SelectionPayloadNodeConfig {
  private final Payload payload;
  
  private final Time transitionTime;
  
  /**
   * Static join point parts for getPayload and getTransitionTime. They are set once by
   * ajc$preClinit and then reused by every call to build its join point.
   */
  private static JoinPoint.StaticPart ajc$tjp_0;
  
  private static JoinPoint.StaticPart ajc$tjp_1;
  
  static {
    // Must run in the static initializer, because makeJP in the getters reads the static parts and
    // those must be set before any instance exists.
    ajc$preClinit();
  }
  
  public SelectionPayloadNodeConfigImpl(final Payload payload) {
    super(ConfigType.PAYLOAD_SELECTION);
    this.payload = payload;
    this.transitionTime = TransitionTimeSettings.DEFAULT_TRANSITION_TIME;
  }
  
  public SelectionPayloadNodeConfigImpl(final Payload payload, final Time transitionTime) {
    super(ConfigType.PAYLOAD_SELECTION);
    this.payload = payload;
    this.transitionTime = transitionTime;
  }
  
  // Getters are routed through UncaughtExceptionAspect via AspectJ around-closures
  public Payload getPayload() {
    JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
    UncaughtExceptionAspect aspect = UncaughtExceptionAspect.aspectOf();
    // The order in this array must match what the closure's run reads: index 0 is the instance and
    // index 1 is the join point.
    Object[] state = new Object[] { this, point };
    return (Payload) aspect.aroundMethod(new SelectionPayloadNodeConfigImpl$AjcClosure1(state).linkClosureAndJoinPoint(69648));
  }
  
  public Time getTransitionTime() {
    JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
    UncaughtExceptionAspect aspect = UncaughtExceptionAspect.aspectOf();
    Object[] state = new Object[] { this, point };
    // The result is cast back from Object, so the aspect must return what the closure's run
    // returned, or a Time.
    return (Time) aspect.aroundMethod(new SelectionPayloadNodeConfigImpl$AjcClosure3(state).linkClosureAndJoinPoint(69648));
  }
  
  /**
   * Static, so it receives the instance explicitly; the join point argument is unused.
   */
  static final Payload getPayloadBody(final SelectionPayloadNodeConfigImpl self, final JoinPoint point) {
    return self.payload;
  }
  
  static final Time getTransitionTimeBody(final SelectionPayloadNodeConfigImpl self, final JoinPoint point) {
    return self.transitionTime;
  }
  
  private static void ajc$preClinit() {
    Factory factory = new Factory("SelectionPayloadNodeConfigImpl.java", SelectionPayloadNodeConfigImpl.class);
    ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "getPayload",
        "com.ur.polyscope.payload.impl.urcapapi.SelectionPayloadNodeConfigImpl", "", "", "",
        "com.ur.urcap.api.domain.payload.Payload"), 29);
    ajc$tjp_1 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "getTransitionTime",
        "com.ur.polyscope.payload.impl.urcapapi.SelectionPayloadNodeConfigImpl", "", "", "",
        "com.ur.urcap.api.domain.value.simple.Time"), 34);
  }
}
