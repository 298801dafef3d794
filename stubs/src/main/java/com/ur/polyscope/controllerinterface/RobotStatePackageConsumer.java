// Stand-in for the host's extension point reading robot-state packages from the controller.
package com.ur.polyscope.controllerinterface;

import com.ur.monitor.RobotState;
import com.ur.view.constants.comm.RobotStatePackageType;

import java.io.DataInput;
import java.io.IOException;

public interface RobotStatePackageConsumer {

    void initialize(RobotState robotState);

    RobotStatePackageType getPackageType();

    /**
     * Reads one package of the consumer's type from the stream; returns the bytes read.
     */
    int consume(DataInput stream, int messageLength) throws IOException;
}
