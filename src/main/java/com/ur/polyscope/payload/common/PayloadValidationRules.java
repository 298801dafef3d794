/*
 * Declares checks on payload values given in API value types: upper hard and soft mass limits,
 * zero and below-zero mass, centre-of-gravity and inertia ranges, and combined validity. Each
 * range check is paired with a method that builds its error message.
 */
package com.ur.polyscope.payload.common;

import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.dynamics.InertiaMatrix;
import com.ur.urcap.api.domain.value.simple.Mass;

/**
 * Limits for payload mass, centre of gravity and inertia, with the matching error messages.
 */
public interface PayloadValidationRules {
    boolean isMassAboveUpperHardLimit(Mass mass);

    boolean isMassAboveUpperSoftLimit(Mass mass);

    boolean isMassZero(Mass mass);

    boolean isMassBelowZeroHardLimit(Mass mass);

    String getMassOutOfHardLimitsExceptionMessage(Mass mass);

    boolean isCenterOfGravityOutOfRange(Position cog);

    String getCenterOfGravityOutOfRangeExceptionMessage(Position cog);

    boolean isMassAndCOGValid(Mass mass, Position cog);

    boolean isMassAndCOGAndInertiaValid(Mass mass, Position cog, InertiaMatrix inertiaMatrix);

    boolean isInertiaOutOfRange(InertiaMatrix inertia);

    String getInertiaOutOfRangeExceptionMessage(InertiaMatrix inertia);

    String getInertiaCompositionExceptionMessage();
}
