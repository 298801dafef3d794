// Stand-in for the host's robot-state package types.
package com.ur.view.constants.comm;

public enum RobotStatePackageType {
    ACTIVE_PAYLOAD
}
