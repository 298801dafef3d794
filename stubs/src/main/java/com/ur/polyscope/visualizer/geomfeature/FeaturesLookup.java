// Stand-in for the host's lookup of geometric features (base, tool).
package com.ur.polyscope.visualizer.geomfeature;

import com.ur.polyscope.move.legacy.StandInRobot;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.vecmath.Point3d;

@Singleton
public class FeaturesLookup {

    private final StandInRobot robot;

    @Inject
    public FeaturesLookup(StandInRobot robot) {
        this.robot = robot;
    }

    /** Origin of the tool feature in the base frame. */
    public Point3d getToolPosition() {
        double[] pose = robot.getPose();
        return new Point3d(pose[0], pose[1], pose[2]);
    }
}
