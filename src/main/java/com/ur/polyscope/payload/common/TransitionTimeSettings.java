package com.ur.polyscope.payload.common;

import com.ur.polyscope.valueobjects.Time;

/**
 * Transition time of a Set payload node: the time the controller takes to move from the old
 * payload to the new one.
 */
public final class TransitionTimeSettings {
    /**
     * 0.05 s, i.e. 50 ms.
     */
    public static final Time DEFAULT_TRANSITION_TIME = Time.from(0.05, Time.Unit.SECONDS);

    private TransitionTimeSettings() {
    }
}
