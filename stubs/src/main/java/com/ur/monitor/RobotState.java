// Stand-in for the host's robot state handed to robot-state package consumers on initialisation.
package com.ur.monitor;

import javax.inject.Singleton;

@Singleton
public class RobotState {
}
