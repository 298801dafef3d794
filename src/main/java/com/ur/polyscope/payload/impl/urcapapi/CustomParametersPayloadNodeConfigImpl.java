/*
 * Holds a custom-parameters set-payload node configuration with a fixed mass, centre of gravity
 * and transition time. No public getter returns its field directly. Each one builds a JoinPoint
 * from a static part prepared once in ajc$preClinit, packs this object and the point into a
 * closure, and passes it to UncaughtExceptionAspect.aroundMethod. The closure's run then calls the
 * matching static *_aroundBody method, which reads the field. Class initialization runs
 * ajc$preClinit before any constructor or getter can run.
 */
package com.ur.polyscope.payload.impl.urcapapi;

import com.ur.polyscope.payload.common.TransitionTimeSettings;
import com.ur.polyscope.valueobjects.aspects.UncaughtExceptionAspect;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.setpayloadnode.CustomParametersPayloadNodeConfig;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.setpayloadnode.PayloadNodeConfig;
import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.simple.Mass;
import com.ur.urcap.api.domain.value.simple.Time;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CustomParametersPayloadNodeConfigImpl extends PayloadNodeConfigImpl implements CustomParametersPayloadNodeConfig {
    private final Mass mass;
    private final Position cog;
    private final Time transitionTime;
    /**
     * Static join point descriptions for getMass, getCenterOfGravity and getTransitionTime. They
     * are filled once in ajc$preClinit and shared by all instances.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;

    static {
        // Runs when the class is initialised, so the three static parts are already set when any
        // getter builds its JoinPoint.
        ajc$preClinit();
    }

    public CustomParametersPayloadNodeConfigImpl(Mass mass, Position cog, Time transitionTime) {
        // Fixes the config type as CUSTOM_PARAMETERS for the base class. The three values are
        // stored as given, with no null checks.
        super(PayloadNodeConfig.ConfigType.CUSTOM_PARAMETERS);

        this.mass = mass;
        this.cog = cog;
        this.transitionTime = transitionTime;
    }

    public CustomParametersPayloadNodeConfigImpl(Mass mass, Position cog) {
        // Falls back to TransitionTimeSettings.DEFAULT_TRANSITION_TIME when no transition time is
        // given.
        this(mass, cog, TransitionTimeSettings.DEFAULT_TRANSITION_TIME);
    }

    @Override
    public Mass getMass() {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        UncaughtExceptionAspect aspect = UncaughtExceptionAspect.aspectOf();
        // The order matters: the closure's run reads state[0] as this object and state[1] as the
        // JoinPoint.
        Object[] state = new Object[] {this, point};
        // The aspect's result is cast back to Mass; the value it carries comes from
        // getMass_aroundBody0 through the closure.
        return (Mass) aspect.aroundMethod(
                new CustomParametersPayloadNodeConfigImpl$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public Position getCenterOfGravity() {
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
        UncaughtExceptionAspect aspect = UncaughtExceptionAspect.aspectOf();
        Object[] state = new Object[] {this, point};
        return (Position) aspect.aroundMethod(
                new CustomParametersPayloadNodeConfigImpl$AjcClosure3(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public Time getTransitionTime() {
        JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
        UncaughtExceptionAspect aspect = UncaughtExceptionAspect.aspectOf();
        Object[] state = new Object[] {this, point};
        return (Time) aspect.aroundMethod(
                new CustomParametersPayloadNodeConfigImpl$AjcClosure5(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * The actual getter body; point is passed along but not used here.
     */
    static final Mass getMass_aroundBody0(CustomParametersPayloadNodeConfigImpl self, JoinPoint point) {
        return self.mass;
    }

    static final Position getCenterOfGravity_aroundBody2(CustomParametersPayloadNodeConfigImpl self, JoinPoint point) {
        return self.cog;
    }

    static final Time getTransitionTime_aroundBody4(CustomParametersPayloadNodeConfigImpl self, JoinPoint point) {
        return self.transitionTime;
    }

    private static void ajc$preClinit() {
        // Each makeSJP call describes a method-execution join point named after one getter, with
        // that getter's return type.
        Factory factory = new Factory("CustomParametersPayloadNodeConfigImpl.java",
                CustomParametersPayloadNodeConfigImpl.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getMass",
                "com.ur.polyscope.payload.impl.urcapapi.CustomParametersPayloadNodeConfigImpl", "", "", "",
                "com.ur.urcap.api.domain.value.simple.Mass"), 34);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getCenterOfGravity",
                "com.ur.polyscope.payload.impl.urcapapi.CustomParametersPayloadNodeConfigImpl", "", "", "",
                "com.ur.urcap.api.domain.value.Position"), 39);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getTransitionTime",
                "com.ur.polyscope.payload.impl.urcapapi.CustomParametersPayloadNodeConfigImpl", "", "", "",
                "com.ur.urcap.api.domain.value.simple.Time"), 44);
    }
}
