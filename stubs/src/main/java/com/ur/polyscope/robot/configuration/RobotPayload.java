// Stand-in for the host's payload limits of the robot size.
package com.ur.polyscope.robot.configuration;

import com.ur.polyscope.valueobjects.Weight;

public class RobotPayload {

    private final double ratedKg;
    private final double unratedKg;

    public RobotPayload(double ratedKg, double unratedKg) {
        this.ratedKg = ratedKg;
        this.unratedKg = unratedKg;
    }

    /**
     * The rated maximum, or with unrated the largest payload the robot accepts at all.
     */
    public Weight getMaximumPayload(boolean unrated) {
        return Weight.from(unrated ? unratedKg : ratedKg, Weight.Unit.SI);
    }
}
