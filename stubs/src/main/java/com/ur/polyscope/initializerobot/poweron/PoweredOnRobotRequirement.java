// Stand-in for the host's check that the robot is powered on.
package com.ur.polyscope.initializerobot.poweron;

import com.ur.polyscope.move.legacy.StandInRobot;

import java.awt.GraphicsEnvironment;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JOptionPane;

@Singleton
public class PoweredOnRobotRequirement {

    private final StandInRobot robot;

    @Inject
    public PoweredOnRobotRequirement(StandInRobot robot) {
        this.robot = robot;
    }

    /**
     * True when the robot is powered on; otherwise tells the user and returns false.
     */
    public boolean checkAndNotify() {
        if (robot.isPoweredOn()) {
            return true;
        }
        if (!GraphicsEnvironment.isHeadless()) {
            JOptionPane.showMessageDialog(null, "The robot must be powered on first.", "Robot is off",
                    JOptionPane.WARNING_MESSAGE);
        }
        return false;
    }
}
