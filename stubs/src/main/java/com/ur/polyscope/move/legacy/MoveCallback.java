// Stand-in for the host's callback of a move or position request.
package com.ur.polyscope.move.legacy;

import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose6d;

public interface MoveCallback {

    void onOk(Pose6d pose, JointPositionVector jointPositionVector, Pose6d tcpOffset);

    void onCancel();
}
