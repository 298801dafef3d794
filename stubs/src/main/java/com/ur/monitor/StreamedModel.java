// Stand-in for the host application's marker for models streamed from the robot.
package com.ur.monitor;

public interface StreamedModel {
}
