// Stand-in for the host's robot-state source publishing the arm.
package com.ur.polyscope.move.legacy;

import com.ur.monitor.ModelSource;
import com.ur.monitor.Source;
import com.ur.monitor.model.Arm;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Publishes the stand-in robot's arm now and after every move, as @Source(Arm.class) Recipe<Arm>.
 */
@Singleton
@Source(Arm.class)
public class ArmSource extends ModelSource<Arm> {

    @Inject
    public ArmSource(StandInRobot robot) {
        broadcaster.next(robot.getArm());
        robot.addListener(() -> broadcaster.next(robot.getArm()));
    }
}
