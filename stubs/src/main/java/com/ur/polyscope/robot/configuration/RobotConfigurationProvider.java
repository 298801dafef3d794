// Stand-in for the host's robot configuration.
package com.ur.polyscope.robot.configuration;

import javax.inject.Singleton;

/**
 * Host settings (system properties): robot.payload.rated and robot.payload.unrated, in kg.
 */
@Singleton
public class RobotConfigurationProvider {

    private final RobotPayload robotPayload = new RobotPayload(
            Double.parseDouble(System.getProperty("robot.payload.rated", "5.0")),
            Double.parseDouble(System.getProperty("robot.payload.unrated", "6.0")));

    public RobotPayload getRobotPayload() {
        return robotPayload;
    }
}
