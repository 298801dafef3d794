// Stand-in for the host's request to move the robot to given joints.
package com.ur.polyscope.move.legacy;

import com.ur.monitor.model.JointPositionVector;
import com.ur.swing.FlipManager;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MoveRequester {

    private final StandInRobot robot;

    @Inject
    public MoveRequester(StandInRobot robot) {
        this.robot = robot;
    }

    /**
     * The host shows its move screen; the stand-in robot is there at once.
     */
    public void moveTo(FlipManager flipManager, JointPositionVector jointPositionVector) {
        robot.moveTo(jointPositionVector);
    }
}
