// Stand-in for the host renderer's factory of 3D robot views.
package com.ur.polyscope.visualizer.canvas;

import com.ur.polyscope.move.legacy.StandInRobot;
import com.ur.polyscope.visualizer.utils.MaterialDB;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RobotCanvas3DFactory {

    private final StandInRobot robot;

    @Inject
    public RobotCanvas3DFactory(StandInRobot robot) {
        this.robot = robot;
    }

    /** A new canvas with a metal robot at the stand-in robot's current joints. */
    public RobotCanvas3D buildMetalRobot() {
        return new RobotCanvas3D(MaterialDB.get(MaterialDB.MaterialID.METAL), robot.getJoints());
    }
}
