/*
 * Builds Set Payload node configurations, either for a selected payload or for a custom mass and
 * center of gravity, each with or without a transition time. Mass and center of gravity are
 * checked against the injected PayloadValidationRules, and a bad value throws an exception.
 * Transition times go through one TimeInSValidator, made in the constructor, together with the
 * caller's ErrorHandler. All checks run before a config object is built.
 */
package com.ur.polyscope.payload.impl.urcapapi;

import com.ur.polyscope.payload.common.PayloadValidationRules;
import com.ur.polyscope.program.nodes.setpayload.PayloadNodeValidators;
import com.ur.polyscope.valueobjects.validation.NotNull;
import com.ur.urcap.api.domain.payload.IllegalCenterOfGravityException;
import com.ur.urcap.api.domain.payload.IllegalMassException;
import com.ur.urcap.api.domain.payload.Payload;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.setpayloadnode.CustomParametersPayloadNodeConfig;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.setpayloadnode.PayloadNodeConfigFactory;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.setpayloadnode.SelectionPayloadNodeConfig;
import com.ur.urcap.api.domain.validation.ErrorHandler;
import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.simple.Mass;
import com.ur.urcap.api.domain.value.simple.SimpleValueFactory;
import com.ur.urcap.api.domain.value.simple.Time;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PayloadNodeConfigFactoryImpl implements PayloadNodeConfigFactory {
    private final PayloadValidationRules payloadValidationRules;
    /**
     * Made once from the node validators' transition-time validator and the value factory, then
     * shared by both methods that take a transition time.
     */
    private final TimeInSValidator transitionTimeValidator;

    @Inject
    public PayloadNodeConfigFactoryImpl(PayloadValidationRules payloadValidationRules,
                                        PayloadNodeValidators payloadNodeValidators,
                                        SimpleValueFactory simpleValueFactory) {
        this.payloadValidationRules = payloadValidationRules;
        transitionTimeValidator = new TimeInSValidator(simpleValueFactory, payloadNodeValidators.getTransitionTimeValidator());
    }

    @Override
    public SelectionPayloadNodeConfig createSelectionConfig(final @NotNull Payload payload) {
        // This overload checks nothing: the payload goes to the config as given, with no
        // transition time.
        return new SelectionPayloadNodeConfigImpl(payload);
    }

    @Override
    public SelectionPayloadNodeConfig createSelectionConfig(Payload payload, Time transitionTime, ErrorHandler<Time> transitionTimeErrorHandler) {
        // The parameter is reassigned to whatever the validator returns, so the config stores that
        // result rather than the raw input.
        transitionTime = validateTransitionTime(transitionTime, transitionTimeErrorHandler);
        return new SelectionPayloadNodeConfigImpl(payload, transitionTime);
    }

    @Override
    public CustomParametersPayloadNodeConfig createCustomParametersConfig(final @NotNull Mass mass, final @NotNull Position centerOfGravity) {
        // Mass is checked before center of gravity, so when both are out of range the caller gets
        // IllegalMassException.
        validateMass(mass);
        validateCenterOfGravity(centerOfGravity);
        return new CustomParametersPayloadNodeConfigImpl(mass, centerOfGravity);
    }

    @Override
    public CustomParametersPayloadNodeConfig createCustomParametersConfig(@NotNull Mass mass,
                                                                          @NotNull Position centerOfGravity,
                                                                          @NotNull final Time transitionTime,
                                                                          final ErrorHandler<Time> transitionTimeErrorHandler) {
        validateMass(mass);
        validateCenterOfGravity(centerOfGravity);
        // The transition time is checked last, so a mass or center-of-gravity exception is thrown
        // before the error handler is ever used.
        Time newTransitionTime = validateTransitionTime(transitionTime, transitionTimeErrorHandler);
        return new CustomParametersPayloadNodeConfigImpl(mass, centerOfGravity, newTransitionTime);
    }

    private void validateMass(Mass mass) {
        // Two hard bounds apply: a mass above the upper limit or below the zero limit throws, with
        // message text taken from the same rules object.
        if(payloadValidationRules.isMassAboveUpperHardLimit(mass) || payloadValidationRules.isMassBelowZeroHardLimit(mass)) {
            String msg = payloadValidationRules.getMassOutOfHardLimitsExceptionMessage(mass);
            throw new IllegalMassException(msg);
        }
    }

    private void validateCenterOfGravity(Position centerOfGravity) {
        if(payloadValidationRules.isCenterOfGravityOutOfRange(centerOfGravity)) {
            String msg = payloadValidationRules.getCenterOfGravityOutOfRangeExceptionMessage(centerOfGravity);
            throw new IllegalCenterOfGravityException(msg);
        }
    }

    private Time validateTransitionTime(Time transitionTime, ErrorHandler<Time> errorHandler) {
        // Hands all the work to the shared validator; callers pass the returned Time, not the
        // argument, on to the config.
        return transitionTimeValidator.getValidValue(transitionTime, errorHandler);
    }
}
